/*
 * Holds one search entry whose equality and hash use only the keyword. Entries with the same text
 * but a different type or date count as equal, and list removal relies on this.
 */
package app.imageutil

class SearchHistory(val keyword: String, val type: SearchType, val date: Long) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SearchHistory

        if (keyword != other.keyword) return false

        return true
    }

    override fun hashCode(): Int {
        return keyword.hashCode()
    }

    enum class SearchType(val duration: Long) {
        HISTORY(1000),
        AUTO_COMPLETE(2000),
        REMOVE(3000)

    }
}

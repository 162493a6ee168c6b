package invite

/**
 * 공유 타겟
 * COPY_LINK : 링크 복사하기
 * KAKAO : 카카오톡 공유
 */
enum class ShareTarget(val label: String) {
    /**
     * Each label equals the constant name.
     */
    COPY_LINK("COPY_LINK"),
    KAKAO("KAKAO"),
}

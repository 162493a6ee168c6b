/*
 * Holds one push's fields and carries them two ways: to WorkManager Data through
 * toWorkManagerData, and through a Parcel. For the Parcel, writeToParcel and
 * CREATOR.createFromParcel must agree field by field on order and type. landingType and
 * pushEventType map the stored names to enum values by scanning each enum's values in order and
 * taking the first match.
 */
package notification

import android.os.Parcel
import android.os.Parcelable
import androidx.work.Data
import androidx.work.workDataOf
import com.lorrenia.response.LandingType
import invite.PushEventType

/**
 * One push, remote or local: built from the FCM payload or from NotificationWorker's input, and
 * carried to MainActivity as the "data" extra of the notification's intent.
 */
class NotificationData(
    val id: Long,
    val isLocal: Boolean,
    val title: String,
    val description: String,
    val imageUrl: String,
    val iconResId: Int,
    val landingTypeName: String,
    val landingLink: String,
    val language: String = "",
    val timeZoneOffset: String = "",
    val eventName: String = ""
) : Parcelable {

    /**
     * Unknown names, HIDDEN included, land nowhere.
     */
    val landingType: LandingType
        get() = LandingType.values().firstOrNull { it.serializedName == landingTypeName } ?: LandingType.NOTHING

    /**
     * Null when no PushEventType has this eventName.
     */
    fun pushEventType(): PushEventType? = PushEventType.values().firstOrNull { it.eventName == eventName }

    /**
     * The keys NotificationWorker reads its input from.
     */
    fun toWorkManagerData(): Data = workDataOf(
        "id" to id,
        "isLocal" to isLocal,
        "title" to title,
        "message" to description,
        "image" to imageUrl,
        "imageResourceId" to iconResId,
        "landingType" to landingTypeName,
        "landingLink" to landingLink,
        "eventName" to eventName
    )

    /**
     * Nothing written here is a file descriptor, so no content flags are set.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is the read order in createFromParcel. Moving or adding one field on only
     * one side shifts every later value, e.g. a string would be read where an int was written.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeLong(id)
        // The boolean travels as an int: 1 for true, 0 for false, read back as nonzero.
        writeInt(if (isLocal) 1 else 0)
        writeString(title)
        writeString(description)
        writeString(imageUrl)
        writeInt(iconResId)
        writeString(landingTypeName)
        writeString(landingLink)
        writeString(language)
        writeString(timeZoneOffset)
        writeString(eventName)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
     * unmarshalling looks up.
     */
    companion object CREATOR : Parcelable.Creator<NotificationData> {
        override fun createFromParcel(parcel: Parcel): NotificationData {
            // Each string is read with !!, so a null in any string slot throws
            // NullPointerException. Arguments follow the constructor order, matching
            // writeToParcel.
            return NotificationData(
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        /**
         * Arrays start full of nulls for the framework to fill.
         */
        override fun newArray(size: Int): Array<NotificationData?> {
            return arrayOfNulls(size)
        }
    }
}

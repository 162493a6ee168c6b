/*
 * Parcelable value holding one subscribed channel's thumbnail, id, url, name and read status.
 * Equality and hashCode cover all five fields. copyAsRead yields a copy with UNREAD turned into
 * UNKNOWN. The Parcel format writes the four strings and then the status name in a fixed order,
 * which CREATOR reads back in the same order.
 */
package app.channels

import android.os.Parcel
import android.os.Parcelable
import app.recycler.DiffContent
import app.recycler.DiffId
import com.lorrenia.list.ChannelStatus

class SubscribedChannel(
        @DiffId @JvmField val thumbnail: String,
        @DiffContent val channelId: String,
        @DiffId val channelUrl: String,
        @DiffId @JvmField val channelName: String,
        @DiffId @JvmField var status: ChannelStatus) : Parcelable {

    /**
     * Returns a new instance rather than changing this one; statuses other than UNREAD are kept as
     * they are.
     */
    fun copyAsRead(): SubscribedChannel {
        val channel = SubscribedChannel(thumbnail, channelId, channelUrl, channelName, status)
        if (channel.status == ChannelStatus.UNREAD) {
            channel.status = ChannelStatus.UNKNOWN
        }
        return channel
    }

    override fun equals(other: Any?): Boolean {
        if (other !is SubscribedChannel) {
            return false
        }

        return thumbnail == other.thumbnail &&
                channelId == other.channelId &&
                channelUrl == other.channelUrl &&
                channelName == other.channelName &&
                status == other.status
    }

    override fun hashCode(): Int {
        // Uses the usual 31-multiplier combination over the same five fields that equals compares,
        // so equal channels hash alike.
        return (((thumbnail.hashCode() * 31 + channelId.hashCode()) * 31 + channelUrl.hashCode()) * 31 + channelName.hashCode()) * 31 + status.hashCode()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("SubscribedChannelList(")
        builder.append("thumbnail=")
        builder.append(thumbnail)
        builder.append(", channelId=")
        builder.append(channelId)
        builder.append(", channelUrl=")
        builder.append(channelUrl)
        builder.append(", channelName=")
        builder.append(channelName)
        builder.append(", status=")
        builder.append(status)
        builder.append(")")
        return builder.toString()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(thumbnail)
        out.writeString(channelId)
        out.writeString(channelUrl)
        out.writeString(channelName)
        // Status is stored by enum name, so renaming a ChannelStatus constant makes existing
        // parcels fail in valueOf.
        out.writeString(status.name)
    }

    private class CreatorImpl : Parcelable.Creator<SubscribedChannel> {
        override fun createFromParcel(parcel: Parcel): SubscribedChannel {
            // Reads must follow writeToParcel's order. A null string or an unknown status name
            // throws here.
            return SubscribedChannel(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    ChannelStatus.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<SubscribedChannel?> {
            return arrayOfNulls(size)
        }
    }


    /**
     * Exposed as a static field named CREATOR, which Android's Parcelable mechanism looks up by
     * that name.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubscribedChannel> = CreatorImpl()
    }

}

/*
 * A saved connection with host, port, name, type and activeTime, stored as a Room row and made
 * Parcelable.
 */
package cn.melbevel.netdebugger.data.local.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class Connection() : Parcelable {
    var host: String = ""
    var port: String = ""
    var name: String = ""

    //数据库ID
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    var id: Int = 0

    var type: Int = 0

    var activeTime: Long = 0

    /**
     * Fields are read in the same order writeToParcel writes them: id, host, port, type, name,
     * activeTime. Changing one side without the other shifts every later value.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        // A null string in the parcel becomes an empty string, so the field stays non-null.
        host = parcel.readString() ?: ""
        port = parcel.readString() ?: ""
        type = parcel.readInt()
        name = parcel.readString() ?: ""
        activeTime = parcel.readLong()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(host)
        parcel.writeString(port)
        parcel.writeInt(type)
        parcel.writeString(name)
        parcel.writeLong(activeTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR because Android looks up that static field to rebuild Connection objects from
     * a parcel.
     */
    companion object CREATOR : Parcelable.Creator<Connection> {
        override fun createFromParcel(parcel: Parcel): Connection {
            return Connection(parcel)
        }

        override fun newArray(size: Int): Array<Connection?> {
            return arrayOfNulls(size)
        }
    }
}

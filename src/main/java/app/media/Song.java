/*
 * Plain data record for one audio track as filled by the media scan, with -1 for year and duration
 * meaning the value was not set.
 */
package app.media;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("ParcelCreator")
public class Song implements Cloneable, Parcelable {
    public long id;
    public String title = "";
    public String path;
    public String artist = "";
    public String album = "";
    public int year = -1;
    public String genre = "";
    public long duration = -1;
    public String albumId = "";


    /**
     * Integer division truncates toward zero: 125999 ms gives 125, and the unset value -1 gives 0.
     */
    public long getDurationSeconds(){
        return duration /1000;
    }


    @Override
    public void writeToParcel(Parcel out, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public Song(long input_id, String input_path){
        id = input_id;
        path = input_path;
    }
}

/*
 * Round-trips ResultParams and SessionParams through a Parcel and checks that each field reads
 * back as written.
 */
package app.parcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.google.android.gms.dynamic.ObjectWrapper;

@RunWith(RobolectricTestRunner.class)
public class CertificateParcelsTest {
    /**
     * Rewinding to position 0 lets the CREATOR read from the start; without it, reading would
     * begin after the written data.
     */
    static Parcel written(Parcelable parcelable) {
        Parcel parcel = Parcel.obtain();
        parcelable.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void aLookupResponseReadsBackAsItWasWritten() {
        ResultParams read = ResultParams.CREATOR.createFromParcel(written(new ResultParams(true, "allowed", 2)));
        assertTrue(read.enabled);
        assertEquals("allowed", read.label);
        assertEquals(2, read.mode);
    }

    @Test
    public void aLookupQueryReadsBackWithItsContext() {
        Context context = RuntimeEnvironment.getApplication();
        // The booleans read back in order as forceRefresh, useCache and silent, as the assertions
        // show. The Context travels as an ObjectWrapper binder.
        SessionParams query = new SessionParams("pkg", true, false, ObjectWrapper.wrap(context).asBinder(), true);
        SessionParams read = SessionParams.CREATOR.createFromParcel(written(query));
        assertEquals("pkg", read.account);
        assertTrue(read.forceRefresh && !read.useCache && read.silent);
        // Within one process the binder unwraps to the same Context instance, not a copy.
        assertSame(context, read.context);
    }
}

package ads.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.os.Parcel;
import java.io.FileInputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LargeParcelTeleporterTest {
    @Test
    public void theParcelableTravelsThroughAPipeWhoseReadEndIsParcelled() throws Exception {
        Bundle response = new Bundle();
        response.putString("ad", "response");
        LargeParcelTeleporter sender = new LargeParcelTeleporter(null);
        sender.parcelable = response;
        Parcel parcel = Parcel.obtain();
        sender.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertNotNull(LargeParcelTeleporter.CREATOR.createFromParcel(parcel).pipe);

        // Robolectric lets only the original descriptor read (its pipe is a file that the worker
        // fills), so the bytes are read through the sender's read end, once they are there.
        byte[] bytes = new byte[0];
        FileInputStream in = new FileInputStream(sender.pipe.getFileDescriptor());
        for (int i = 0; i < 200 && bytes.length == 0; i++) {
            Thread.sleep(5);
            bytes = in.readAllBytes();
        }
        Parcel payload = Parcel.obtain();
        payload.unmarshall(bytes, 0, bytes.length);
        payload.setDataPosition(0);
        assertEquals("response", Bundle.CREATOR.createFromParcel(payload).getString("ad"));
    }
}

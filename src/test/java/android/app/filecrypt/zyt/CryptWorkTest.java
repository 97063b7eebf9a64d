/*
 * Checks that a CryptWork written to a Parcel and read back through CREATOR keeps all seven
 * constructor values, under Robolectric's Parcel.
 */
package android.app.filecrypt.zyt;

import static org.junit.Assert.assertEquals;

import android.app.filecrypt.zyt.services.CryptWork;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CryptWorkTest {
    @Test
    public void parcelRoundTripKeepsEveryField() {
        Parcel out = Parcel.obtain();
        // The arguments are, in order: source path, destination path, crypt type, encrypt flag,
        // business id, priority and delete-source flag.
        new CryptWork("/a", "/b", 3, true, 42, 7, true).writeToParcel(out, 0);
        byte[] bytes = out.marshall();
        Parcel in = Parcel.obtain();
        // Marshalling to bytes and back makes the test read a fresh Parcel, not the one it wrote.
        in.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the position at the end, so reading would find no data without this
        // rewind.
        in.setDataPosition(0);
        CryptWork work = CryptWork.CREATOR.createFromParcel(in);
        // Joining the getters into one string checks every field in a single assert and shows all
        // of them on failure.
        assertEquals("/a /b 3 true 42 7 true", work.getSrcPath() + " " + work.getDstPath() + " " + work.getCryptType() + " "
                + work.isEncrypt() + " " + work.getBusinessId() + " " + work.getPriority() + " " + work.isDeleteSrc());
    }
}

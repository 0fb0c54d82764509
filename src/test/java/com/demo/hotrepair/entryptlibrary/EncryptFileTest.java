/*
 * Robolectric tests run EncryptFile against a temporary 150-byte file whose byte i holds i*3.
 * encrypted() writes that file, encrypts it in place with key 42, and drains the main looper so
 * the callback has been recorded in calls. decrypt() builds a comma-separated key from the leading
 * original bytes and decrypts the same file. Each test then checks the file bytes and the ordered
 * success/failed entries.
 */
package com.demo.hotrepair.entryptlibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncryptFileTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final byte[] original = new byte[150];
    private final List<String> calls = new ArrayList<>();
    private final EncryptFile encryptFile = new EncryptFile(new EncryptClick() {
        public void encrySuccess() { calls.add("success"); }
        public void encryFailed() { calls.add("failed"); }
    });

    private File encrypted() throws Exception {
        for (int i = 0; i < original.length; i++) {
            // The cast wraps values above 127, so i=50 gives 150, stored as -106.
            original[i] = (byte) (i * 3);
        }
        File file = folder.newFile();
        Files.write(file.toPath(), original);
        encryptFile.EncryFile(file.getPath(), 42);
        // Runs work queued on the main looper so the callback lands in calls before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return file;
    }

    private void decrypt(File file, int values) {
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < values; i++) {
            // Signed values are joined, giving "0,3,6,…" with entries such as "-106".
            key.append(i == 0 ? "" : ",").append(original[i]);
        }
        encryptFile.decryFile(file.getPath(), key.toString());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void encryptOverwritesHeaderWithKey() throws Exception {
        byte[] data = Files.readAllBytes(encrypted().toPath());
        byte[] header = new byte[100];
        Arrays.fill(header, (byte) 42);
        assertArrayEquals(header, Arrays.copyOf(data, 100));
        // Bytes 100 to 149 are expected to be left unchanged.
        assertArrayEquals(Arrays.copyOfRange(original, 100, 150), Arrays.copyOfRange(data, 100, 150));
        assertEquals(Arrays.asList("success"), calls);
    }

    @Test
    public void decryptRestoresOriginal() throws Exception {
        File file = encrypted();
        decrypt(file, 100);
        assertArrayEquals(original, Files.readAllBytes(file.toPath()));
        assertEquals(Arrays.asList("success", "success"), calls);
    }

    @Test
    public void failuresReportFailed() throws Exception {
        // A directory path is expected to produce "failed".
        encryptFile.EncryFile(folder.getRoot().getPath(), 42);
        // A 99-value key is one short of the 100-byte header, so it is expected to report
        // "failed".
        decrypt(encrypted(), 99);
        assertEquals(Arrays.asList("failed", "success", "failed"), calls);
    }
}

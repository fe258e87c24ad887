/*
 * Follows the campaign zip from the server to unpacked files the game can use. It also checks the
 * error path for a file that is not a zip, and a download of a file the server does not have.
 */
package com.welriza.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welriza.TestServer;
import com.welriza.TileActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DecompressZipTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void campaignZipFromTheServerIsUnpackedForTheGame() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("a.png"));
        zip.write(TestServer.PNG);
        zip.putNextEntry(new ZipEntry("b.png"));
        zip.write(TestServer.PNG);
        // An entry whose name climbs out of the target directory; it must not be written outside.
        zip.putNextEntry(new ZipEntry("../escape.txt"));
        zip.write("no".getBytes("UTF-8"));
        zip.close();
        // The config's campaign resource_url points at this file, so the pull started by the
        // launch downloads it.
        TestServer.get().putFile("campaign.zip", bytes.toByteArray());
        Robolectric.buildActivity(TileActivity.class).setup();
        assertTrue(TestServer.pulled());

        String[] files = {""};
        // The assignment keeps the last answer for the checks below. The list must hold two paths,
        // one per name in "a.png;b.png".
        assertTrue(TestServer.await(() -> !(files[0] = NativeUtils.getActiveResPath(0, "tiles_float_1")).isEmpty()
                && files[0].split(";").length == 2));
        File a = new File(files[0].split(";")[0]);
        assertEquals("a.png", a.getName());
        assertArrayEquals(TestServer.PNG, Files.readAllBytes(a.toPath()));
        // This is where "../escape.txt" would land from the directory that holds a.png.
        assertFalse(new File(a.getParentFile().getParentFile(), "escape.txt").exists());
    }

    @Test
    public void fileThatIsNotAZipEndsInError() throws Exception {
        File notZip = tmp.newFile("page.zip");
        Files.write(notZip.toPath(), "<html>not found</html>".getBytes("UTF-8"));
        // A one-element array so the anonymous callback can record which of its methods ran.
        final String[] result = {null};
        try {
            new DecompressZip(notZip.getPath(), new File(tmp.getRoot(), "out").getPath(), new DecompressZip.DecompressCallback() {
                @Override
                public void onComplete(String path) {
                    result[0] = "complete";
                }

                @Override
                public void onError() {
                    result[0] = "error";
                }
            }).unzip();
        } catch (RuntimeException expected) {
            // unzip rethrows after onError
        }
        assertEquals("error", result[0]);
    }

    @Test
    public void missingFileIsNotDownloaded() throws Exception {
        File target = new File(tmp.getRoot(), "none.zip");
        // The server answers with a status other than 200, so download returns false before
        // opening any file, and the target is never created.
        assertFalse(DownloadFile.download(TestServer.get().getBaseUrl() + "/files/none.zip", target));
        assertFalse(target.exists());
    }
}

package com.welriza.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welriza.TestServer;
import com.welriza.stub.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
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
    public void resourceZipIsDownloadedAndUnpacked() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("sounds/a.txt"));
        zip.write("piano".getBytes("UTF-8"));
        zip.putNextEntry(new ZipEntry("../escape.txt"));
        zip.write("no".getBytes("UTF-8"));
        zip.close();
        LocalServer server = TestServer.get();
        server.putFile("res.zip", bytes.toByteArray());
        File zipFile = new File(tmp.getRoot(), "res.zip");
        assertTrue(DownloadFile.download(server.getBaseUrl() + "/files/res.zip", zipFile));
        File out = new File(tmp.getRoot(), "out");
        final String[] done = {null};
        new DecompressZip(zipFile.getPath(), out.getPath(), new DecompressZip.DecompressCallback() {
            @Override
            public void onComplete(String path) {
                done[0] = path;
            }

            @Override
            public void onError() {
            }
        }).unzip();
        assertEquals(out.getPath(), done[0]);
        assertEquals("piano", new String(Files.readAllBytes(new File(out, "sounds/a.txt").toPath()), "UTF-8"));
        assertFalse(new File(tmp.getRoot(), "escape.txt").exists());
    }

    @Test
    public void missingFileIsNotDownloaded() throws Exception {
        File target = new File(tmp.getRoot(), "none.zip");
        assertFalse(DownloadFile.download(TestServer.get().getBaseUrl() + "/files/none.zip", target));
        assertFalse(target.exists());
    }
}

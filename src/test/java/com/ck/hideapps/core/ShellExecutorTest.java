/*
 * Checks that ShellExecutor throws SuNotAvailableException when no su exists, and that with a link
 * to stubs/bin/su at /data/bin/su it opens a root shell that runs echo, pm and chmod. The second
 * test makes that link, and /data/bin and /data if they are missing, then removes all of them and
 * Phone.PM_STATE in finally so no su is left behind. The effects of pm and chmod are polled with
 * waitFor rather than checked once.
 */
package com.ck.hideapps.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ck.hideapps.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermissions;

@RunWith(RobolectricTestRunner.class)
public class ShellExecutorTest {
	/** The last of the paths ShellExecutor looks at; isRooted() does not look there. */
	private static final Path SU = Paths.get("/data/bin/su");

	/**
	 * Polls up to 100 times, 50 ms apart (about five seconds), then asserts one last call.
	 */
	private static void waitFor(String what, java.util.concurrent.Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 100 && !done.call(); i++)
			Thread.sleep(50);
		assertTrue(what, done.call());
	}

	@Test
	public void withoutSuItThrows() throws Exception {
		try {
			new ShellExecutor().startSuShellProcess();
			fail();
		} catch (SuNotAvailableException expected) {
		}
	}

	@Test
	public void suShellRunsCommandsPmAndChmod() throws Exception {
		Phone.PM_STATE.delete();
		// Notes whether /data was absent, so finally deletes only the directories this test made.
		boolean madeData = !Files.exists(SU.getParent().getParent());
		Files.createDirectories(SU.getParent());
		Files.createSymbolicLink(SU, Paths.get("stubs/bin/su").toAbsolutePath());
		ShellExecutor shell = new ShellExecutor();
		try {
			shell.startSuShellProcess();
			assertTrue(shell.isOpened() && shell.isRootMode());
			assertEquals("hi", shell.executeCommand("echo hi").getStandardResult().trim());

			shell.pm(false, "com.x", "com.x.Main");
			waitFor("pm disable com.x/com.x.Main", () -> Phone.PM_STATE.exists()
					&& new String(Files.readAllBytes(Phone.PM_STATE.toPath())).equals("com.x/com.x.Main disabled\n"));

			File file = File.createTempFile("chmod", ".txt");
			file.deleteOnExit();
			shell.chmod("600", file.getPath());
			waitFor("chmod 600", () -> PosixFilePermissions.toString(
					Files.getPosixFilePermissions(file.toPath())).equals("rw-------"));
		} finally {
			// The link goes first, because Files.delete fails on a non-empty directory.
			Files.delete(SU);
			if (madeData) {
				Files.delete(SU.getParent());
				Files.delete(SU.getParent().getParent());
			}
			Phone.PM_STATE.delete();
		}
	}
}

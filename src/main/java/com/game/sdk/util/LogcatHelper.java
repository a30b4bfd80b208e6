/*
 * Captures this process's logcat output into timestamped files under the app's external log
 * folder, or the internal one when external storage is unavailable. A single instance owns at most
 * one daemon worker thread. start creates the worker, while stop clears worker and kills the
 * logcat process. The worker compares worker with itself under the lock, so a stopped or replaced
 * run exits and cleans up only its own state.
 */
package com.game.sdk.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 把本进程的logcat写到文件
 */
public class LogcatHelper {

	private static final String TAG = "-----LogcatHelper-----";
	private static LogcatHelper instance;
	private final File dir;
	private volatile Thread worker;
	private Process process;

	private LogcatHelper(Context context) {
		File d = context.getExternalFilesDir("log");
		dir = d != null ? d : new File(context.getFilesDir(), "log");
	}

	public static synchronized LogcatHelper getInstance(Context context) {
		if (instance == null) {
			// The application context is kept so the singleton does not hold on to an Activity.
			instance = new LogcatHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
		}
		return instance;
	}

	public synchronized void start() {
		// Repeated start calls are ignored while a worker is active.
		if (worker != null) {
			return;
		}
		worker = new Thread(new Runnable() {
			@Override
			public void run() {
				dump();
			}
		}, "yxf-logcat");
		worker.setDaemon(true);
		worker.start();
	}

	public synchronized void stop() {
		// Nulling worker ends the read loop at its next check. Destroying the process ends its
		// output, so a waiting readLine returns.
		worker = null;
		if (process != null) {
			process.destroy();
			process = null;
		}
	}

	private void dump() {
		Thread self = Thread.currentThread();
		Process p = null;
		FileOutputStream out = null;
		try {
			p = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time",
					"--pid=" + android.os.Process.myPid()});
			// If stop ran between exec and here, the new process is never published and is
			// destroyed in finally.
			synchronized (this) {
				if (worker != self) {
					return;
				}
				process = p;
			}
			dir.mkdirs();
			// The name is yxf_ plus the start time as yyyyMMdd_HHmmss, so each start writes a new
			// file.
			String name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
			out = new FileOutputStream(new File(dir, "yxf_" + name + ".log"));
			BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String line;
			// worker is checked before each line, so stop also ends the loop between lines.
			while (worker == self && (line = reader.readLine()) != null) {
				// Each line is encoded with the default charset and written straight to the
				// unbuffered stream.
				out.write((line + "\n").getBytes());
			}
		} catch (Exception e) {
			LogUtil.getInstance(TAG).d("logcat记录失败 : " + e);
		} finally {
			synchronized (this) {
				// Only state owned by this run is cleared, so a newer worker started after stop is
				// left untouched.
				if (worker == self) {
					worker = null;
					process = null;
				}
			}
			if (p != null) {
				p.destroy();
			}
			try {
				if (out != null) out.close();
			} catch (Exception ignored) {
			}
		}
	}
}

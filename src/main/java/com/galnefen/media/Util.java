/*
 * Captures the device log to a timestamped text file on external storage by running logcat as a
 * child process, and tells the native player which process to watch. startLogToFile kills leftover
 * logcat processes that write files with the same name prefix, trims the log directory and creates
 * the file. It then launches logcat with options chosen per device, parses the child's pid and
 * passes it to JniFun.startLogcatMonitor; stopLogToFile undoes this. The static fields are shared,
 * so only one capture runs at a time, and the pid-file helpers depend on startLogToFile having set
 * the storage path.
 */
package com.galnefen.media;

import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class Util {

    /**
     * Set only by startLogToFile; the pid-file helpers build their paths from it.
     */
    private static String m_SdcardPath;
    /**
     * Non-null while a capture runs. It stops startLogToFile from starting twice and makes
     * stopLogToFile return -1 when nothing is running.
     */
    private static Process m_logProc = null;
    private static int m_LogPID = 0;
    private static final String LOGTAG = "X1PlayerSDKUtil";

    /**
     * Entries are uppercased here so they match the uppercased brand-and-model string built in
     * startLogToFile.
     */
    private static List<String> m_DeviceBlackList = new ArrayList<String>(){{add("google Galaxy Nexus".toUpperCase()); add("samsung GT-I9508".toUpperCase());add("Xiaomi MI 4LTE".toUpperCase());add("Huawei H60-L03".toUpperCase());add("Huawei EVA-AL10".toUpperCase());}};

    private static int checkLogcatPid()
    {
        String dirPath = m_SdcardPath + "/x1player/";
        File path = new File(dirPath);
        File[] files = path.listFiles();

        // Only logs the name of each regular file in <SD path>/x1player/, and always returns 0.
        for (int i=0; i<files.length; i++) {
            File file = files[i];
            if (!file.isFile()) continue;

            Log.i(LOGTAG, "check logcat pidfile=" + file.getName());

        }

        return 0;
    }

    private static int getLogcatPID(String logcatPath)
    {
        int pos = 0;
        int bracketPos = 0;
        int commaPos = 0;
        int endPos = 0;
        int logservPid = 0;
        String pid;

        try {
            // Reads the text after "pid=" up to the nearer of "]" or ",", so "Process[pid=1234,
            // x]" gives 1234. If a comma follows but no bracket, the bracket search returns -1,
            // endPos stays -1 and 0 is returned. A non-numeric value also leaves 0.
            pos = logcatPath.indexOf("pid=");
            if (pos > -1) {
                bracketPos = logcatPath.indexOf("]", pos+4);
                commaPos = logcatPath.indexOf(",", pos+4);
                endPos = bracketPos;
                if ((bracketPos > commaPos) && (commaPos > -1))
                    endPos = commaPos;
                if (endPos > -1) {
                    pid = logcatPath.substring(pos + 4, endPos);
                    try
                    {
                        logservPid = Integer.parseInt(pid);
                    }
                    catch(NumberFormatException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }

        return logservPid;
    }

    private static int saveLogcatPid(String logcatPath)
    {
        int pos = 0;
        int bracketPos = 0;
        int commaPos = 0;
        int endPos = 0;
        String pid;
        try {
            // Same parsing as getLogcatPID, but the result goes into m_LogPID, which
            // deleteLogcatPid later uses to name the file.
            pos = logcatPath.indexOf("pid=");
            if (pos > -1) {
                bracketPos = logcatPath.indexOf("]", pos + 4);
                commaPos = logcatPath.indexOf(",", pos + 4);
                endPos = bracketPos;
                if ((bracketPos > commaPos) && (commaPos > -1))
                    endPos = commaPos;
                if (endPos > -1) {
                    pid = logcatPath.substring(pos + 4, endPos);
                    try
                    {
                        m_LogPID = Integer.parseInt(pid);
                    }
                    catch(NumberFormatException e)
                    {
                        e.printStackTrace();
                        return 0;
                    }

                    // Appends the pid text to <SD path>/x1player/logcat.<pid>. The x1player
                    // directory is not created here, so createNewFile throws an IOException, which
                    // is printed, if the directory is absent.
                    String pidfile = m_SdcardPath + "/x1player/logcat." + m_LogPID;
                    Log.i(LOGTAG, "save logcat pidfile=" + pidfile);

                    File file = new File(pidfile);
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    FileOutputStream out = new FileOutputStream(file, true/*true表示再写输入的时候，追加输入内容*/);
                    out.write(pid.getBytes());
                    out.close();

                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Returns 0 whether or not the file was written.
        return 0;
    }

    private static int deleteLogcatPid()
    {
        // Names the file from the last pid saved by saveLogcatPid, or logcat.0 if none was saved.
        String pidfile = m_SdcardPath + "/x1player/logcat." + m_LogPID;
        Log.i(LOGTAG,"delete logcat pidfile=" + pidfile);

        File file = new File(pidfile);
        file.delete();

        return 0;
    }

    private static int killPrevLogcatProc()
    {
        Log.i(LOGTAG, "killPrevLogcatProc begin");

        int killcount = 0;

        Process procPID = null;
        BufferedReader reader = null;
        try {
            // Scans the ps listing for lines that contain "logcat" after their first character.
            procPID = Runtime.getRuntime().exec("ps");
            reader = new BufferedReader(new InputStreamReader(procPID.getInputStream()), 64 * 1024);
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.indexOf("logcat") > 0) {
                    Log.i(LOGTAG, "logcat proc=" + line);

                    // Takes the second space-separated column as the pid, skipping the first
                    // column and any run of spaces after it. A non-numeric value throws, and the
                    // outer catch then ends the whole scan.
                    int k = line.indexOf(" ");

                    if (k > 0) {
                        String str = line.substring(0, k);
                        str = line.substring(k).trim();
                        k = str.indexOf(" ");
                        if (k > 0) {
                            String strPid = str.substring(0, k);
                            int pid = Integer.parseInt(strPid);
                            Process prog = Runtime.getRuntime().exec("cat /proc/" + pid + "/cmdline");

                            BufferedReader reader2 = new BufferedReader(new InputStreamReader(prog.getInputStream()), 4096);
                            try {
                                String line2;
                                while ((line2 = reader2.readLine()) != null) {
                                    Log.i(LOGTAG, "logcat cmdline=" + line2);
                                    // Kills the process only when its command line contains, after
                                    // position 0, the same prefix that startLogToFile gives log
                                    // file names. This ends logcat processes left from an earlier
                                    // capture.
                                    if (line2.indexOf("X1Player") > 0) {
                                        Process killProc = Runtime.getRuntime().exec("kill -9 " + pid);
                                        try {
                                            // Waits for the kill command to finish before the kill
                                            // is counted.
                                            killProc.waitFor();
                                        } finally {
                                            killProc.destroy();
                                        }
                                        killcount++;
                                        break;
                                    }
                                }
                            } finally {
                                // Both the cat process and its reader are released even if reading
                                // fails.
                                prog.destroy();
                                reader2.close();
                            }

                        }
                    }
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (procPID != null)
                procPID.destroy();
        }

        Log.i(LOGTAG, "killPrevLogcatProc end killCount=" + killcount);

        return killcount;
    }

    private static int removeLogFiles(String logPath)
    {
        File filedir = new File(logPath);
        if (filedir.exists()) {
            Log.i(LOGTAG, "log dir size=" + filedir.length());

            ArrayList<File> fileList = new ArrayList<File>();
            File[] files = filedir.listFiles();
            if (files == null)
                return 0;

            int count = files.length;
            long fileTotalSize = 0;
            for (int i = 0; i < count; i++) {
                File file = files[i];
                String logFilename = file.getName();
                // Only files whose name contains ".txt" after the first character count toward the
                // total and can be deleted.
                if (logFilename.indexOf(".txt") > 0) {
                    Log.i(LOGTAG, "log size=" + file.length() + " filepath=" + file.getPath());

                    fileTotalSize += file.length();
                    fileList.add(file);
                }
            }

            Log.i(LOGTAG, "log dir totalsize=" + fileTotalSize);

            // Trims only above 100 MiB (104,857,600 bytes), deleting the oldest-modified files
            // first until the total is at most 80 MiB. For example, twelve 10 MiB files (120 MiB)
            // lose their four oldest: the total goes 110, 100, 90, then stops the loop at 80. The
            // do-while deletes at least one file once the threshold is passed.
            if (fileTotalSize > 100 * 1024 * 1024) {
                Collections.sort(fileList, new FileComparator());

                // 从最旧的文件开始删除，直到总大小不超过80MB
                do {
                    File file = fileList.get(0);
                    fileTotalSize -= file.length();
                    fileList.remove(0);

                    Log.i(LOGTAG, "log delete file=" + file.getName() + " size=" + file.length() + " totalsize=" + fileTotalSize);
                    file.delete();
                } while (fileTotalSize > 80 * 1024 * 1024 && fileList.size() > 0);
            }
        }

        return 0;
    }

    public static class FileComparator implements Comparator<File> {
        /**
         * Orders files by ascending last-modified time, with equal times comparing as 0, so index
         * 0 is the oldest.
         */
        public int compare(File file1, File file2) {
            if (file1.lastModified() < file2.lastModified()) {
                return -1;
            } else if (file1.lastModified() > file2.lastModified()) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    public static int startLogToFile(String packageName) {
        Log.i(LOGTAG, "startLogToFile begin packageName=" + packageName);

        // Returns -1 with no side effects if a capture is already running; stopLogToFile must be
        // called first.
        if(m_logProc != null){
            return -1;
        }

        // Runs before the new logcat is launched, so the process started below cannot be matched
        // and killed.
        killPrevLogcatProc();

        try {
            String logPath;
            String sdcardPath = Environment.getExternalStorageDirectory().getPath();
            Log.i(LOGTAG, "External Storage Directory:" + sdcardPath);
            m_SdcardPath = sdcardPath;

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd-HHmmss");
            // The name carries the start time to the second and ends in .txt, which is the suffix
            // removeLogFiles looks for.
            String logFilename = "X1Player." + sdf.format(new Date()) + ".txt";

            // A null or blank package name falls back to <SD path>/log.
            if (packageName != null && packageName.trim().length() > 0)
            {
                logPath = m_SdcardPath + "/" + packageName + "/log";
            }
            else
                logPath = m_SdcardPath + "/log";

            File filedir = new File(logPath);
            if (!filedir.exists()) {
                filedir.mkdirs();
            }
            // Trimming runs before the new file is created, so this pass can never delete the new
            // file.
            removeLogFiles(logPath);

            logPath = logPath + "/" + logFilename;
            Log.i(LOGTAG, "startLogToFile logfile=" + logPath);

            File file = new File(logPath);
            if (!file.exists()){
                boolean bret = file.createNewFile();
                Log.i(LOGTAG, "startLogToFile logfile create=" + bret);
            }

            String product = Build.BRAND;;
            String model = Build.MODEL;;
            String deviceTypeName = product.toUpperCase() + " " + model.toUpperCase();

            if (m_DeviceBlackList.contains(deviceTypeName))
            {
                Log.i(LOGTAG, "BlackList deviceTypeName=" + deviceTypeName);
                // Devices on the list run logcat without rotation. Other devices rotate the file
                // at 10240 KB and keep up to 15 rotated copies (logcat -r is in kilobytes, -n is
                // the count).
                m_logProc = Runtime.getRuntime().exec("logcat -b main -b system -f " + logPath + " -v threadtime &");
            }else
                m_logProc = Runtime.getRuntime().exec("logcat -b main -b system -f " + logPath + " -r 10240 -n 15 -v threadtime &");

            Log.i(LOGTAG, "m_logProc=" + m_logProc.toString());

            // The pid is parsed from the Process object's toString text; when that text has no
            // "pid=" part, 0 goes to the native monitor.
            int logpid = getLogcatPID(m_logProc.toString());
            JniFun.startLogcatMonitor(logpid);

        } catch (Exception e) {
            // The method returns 0 after a failure as well as after success. If exec itself
            // failed, m_logProc stays null and a later call can try again.
            e.printStackTrace();
        }

        return 0;
    }

    public static int stopLogToFile() {
        Log.i(LOGTAG, "stopLogToFile begin");

        if(m_logProc == null){
            return -1;
        }

        // Stops the native monitor before destroying the logcat process, then clears m_logProc so
        // startLogToFile can run again.
        JniFun.stopLogcatMonitor();

        m_logProc.destroy();
        m_logProc = null;

        return 0;
    }
}

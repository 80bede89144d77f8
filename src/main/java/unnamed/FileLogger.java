package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.DateFormat;
import java.util.Calendar;

public class FileLogger
extends LogBase
{
    /**
     * Debug level ranges 0-2 and output level 3-5; out-of-range setter calls are ignored and keep
     * the defaults 0 and 5.
     */
    private int debugLevel = 0;
    private int outputLevel = 5;
    private File logFile;
    private String logPath;
    private boolean timestamped = true;
    private PrintStream logStream;

    /**
     * Initialize log item handler with file output unless the output
     * level is 5 (console only).
     * <p>
     *
     * @param debugLevel debug level
     * @param outputLevel output level
     * @param logPath file path to open
     * @param title log header
     *
     * @exception IOException on file logging error
     */
    public FileLogger (int debugLevel, int outputLevel, String logPath,
        String title) throws IOException
    {
        setDebugLevel(debugLevel);
        setOutputLevel(outputLevel);

        this.logPath = logPath;
        // Uses the field, not the argument: an output level of 7 is ignored by the setter and
        // leaves 5, so no file is opened.
        if ((this.outputLevel != 5) &&
            (!openLogFile(title)))
            throw new IOException("Error creating log file :" + logPath);
    }
    
    /** see parent for description */
    public void setDebugLevel(int newLevel)
    {
        if (newLevel <= 2 && newLevel >= 0)
            debugLevel = newLevel;
    }

    /** see parent for description */
    public void setOutputLevel(int newLevel)
    {
        if (newLevel <= 5 && newLevel >= 3)
            outputLevel = newLevel;
    }
    
    /** see parent for description */
    public void debug(String message)
    {
        // Only level 2 emits debug messages.
        if (debugLevel < 2)
            return;
        
        log("DEBUG: " + message);
    }

    /** see parent for description */
    public void logException(Exception e)
    {
        // Level 3 goes to file only, 4 to file and console, 5 to console only.
        if ((logStream != null) && (outputLevel <= 4))
            e.printStackTrace(logStream);
        if (outputLevel >= 4)
            e.printStackTrace();
    }

    /** see parent for description */
    public void log(String message)
    {
        write(message, false);
    }

    /** see parent for description */
    public void write(String message, boolean toStdErr)
    {
        String m = message;
        if (timestamped)
            m = "[" + currentTimestamp() + "]  " + m;

        if ((outputLevel <= 4) && logStream != null)
        {
            logStream.println(m);
            logStream.flush();
        }
        
        if (outputLevel >= 4)
        {
            if (toStdErr)
            {
                System.err.println(m);
                System.err.flush();
            }
            else
            {
                System.out.println(m);
                System.out.flush();
            }
        }
    }

    public boolean isDebugEnabled() 
    {
	return (debugLevel == 2);
    }


    private boolean openLogFile(String title)
    {
        try
        {
            logFile = new File(logPath);
            // An existing file is deleted first, so each logger starts with an empty file despite
            // append mode.
            if (logFile.exists())
                logFile.delete();
            logFile.createNewFile();
            // Autoflush is on for println.
            logStream = new PrintStream(new FileOutputStream(logPath, true), 
                true);

            if (logStream == null)
                return false;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return false;
        }

        // The header goes through log, so it is timestamped and also echoed to the console at
        // level 4.
        log("***************** " + title + " ********************");
        return true;
    }

    /**
     * Return current timestamp string.
     */
    public static String currentTimestamp()
    {
        // Uses the default locale's date-time format.
        DateFormat format = DateFormat.getDateTimeInstance();
        return format.format(Calendar.getInstance().getTime());
    }
}

/*
 * Runs an interactive FTP shell on the console. main sets up shared state and a command table,
 * connects if command-line arguments are given, then loops forever reading lines at an "ftp>"
 * prompt. Each line is split into a lowercase command key and its argument tokens. The key is
 * looked up in a map from alias to Command, and the tokens are handed to that command's exec. All
 * state lives in package-visible static fields that the Command subclasses read and change
 * directly, so init must run before any command is registered or executed.
 */
package com.calbedor.net.ftp.shell;

import com.calbedor.net.ftp.protocol.FtpClientPI;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.StringTokenizer;

public class Cftp
{

    /**
     * One console reader serves both command lines and the follow-up questions that commands ask
     * through readPrompt.
     */
    static BufferedReader s_oCmdReader;
    /**
     * A single FTP client is shared by every command through Command.getFtpClient.
     */
    static FtpClientPI s_oFtpClient;
    /**
     * Maps each alias to its Command, so several keys can point to the same instance.
     */
    static HashMap s_oValidCmds;
    /**
     * Base directory for relative local paths in get and append; lcd resolves against it and
     * replaces it.
     */
    static File s_oLocalDir;
    /**
     * When true, Command.outFtpReply prints the last server reply; debug forces it on.
     */
    static boolean s_zOutReplys;
    static boolean s_zDebugMode;
    /**
     * When true, mget and mdelete ask before each file.
     */
    static boolean s_zPromptFlg;

    public static void main(String args[])
    {
        // Order matters: prepare needs the command table that init builds, and execute never
        // returns.
        init();
        prepare(args);
        execute();
    }

    /**
     * Splits on whitespace. Example: "a.txt b.txt" gives {"a.txt", "b.txt"}. Null or "" gives
     * null, while a line of only spaces gives an empty array, so callers check both null and
     * length 0.
     */
    public static String[] splitArg(String arg)
    {
        if(arg != null && arg.length() > 0)
        {
            StringTokenizer st = new StringTokenizer(arg);
            String args[] = new String[st.countTokens()];
            int i = 0;
            while(st.hasMoreTokens())
            {
                args[i] = st.nextToken();
                i++;
            }
            return args;
        } else
        {
            return null;
        }
    }

    /**
     * Keeps the part after the last '/' and then after the last '\\', so both separators work.
     * Example: "dir/sub\\f.txt" becomes "sub\\f.txt" and then "f.txt"; a name ending in a
     * separator gives "".
     */
    public static String getFileName(String pathname)
    {
        int index = 0;
        index = pathname.lastIndexOf('/');
        if(index >= 0)
            pathname = pathname.substring(index + 1);
        index = pathname.lastIndexOf('\\');
        if(index >= 0)
            pathname = pathname.substring(index + 1);
        return pathname;
    }

    private static void init()
    {
        // Both reply output and per-file prompting start on.
        s_zPromptFlg = s_zOutReplys = true;
        s_zDebugMode = false;
        s_oLocalDir = new File(System.getProperty("user.dir"));
        s_oFtpClient = new FtpClientPI();
        s_oFtpClient.setActiveMode(true);
        s_oFtpClient.setPassiveMode(true);
        s_oFtpClient.addProtocolListener(new PrintListener());
        s_oCmdReader = new BufferedReader(new InputStreamReader(System.in));
        // The map must exist before registration, because registerCommand silently does nothing
        // while it is null.
        s_oValidCmds = new HashMap();
        registerCommand(new CommandActive());
        registerCommand(new CommandAppend());
        registerCommand(new CommandAscii());
        registerCommand(new CommandBell());
        registerCommand(new CommandBinary());
        registerCommand(new CommandCD());
        registerCommand(new CommandClose());
        registerCommand(new CommandDebug());
        registerCommand(new CommandDelete());
        registerCommand(new CommandDir());
        registerCommand(new CommandGet());
        registerCommand(new CommandGlob());
        registerCommand(new CommandHash());
        registerCommand(new CommandHelp());
        registerCommand(new CommandLCD());
        registerCommand(new CommandLiteral());
        registerCommand(new CommandLS());
        registerCommand(new CommandMdelete());
        registerCommand(new CommandMdir());
        registerCommand(new CommandMget());
        registerCommand(new CommandMKD());
        registerCommand(new CommandMLS());
        registerCommand(new CommandMput());
        registerCommand(new CommandOpen());
        registerCommand(new CommandPassive());
        registerCommand(new CommandPrompt());
        registerCommand(new CommandPut());
        registerCommand(new CommandPWD());
        registerCommand(new CommandQuit());
        registerCommand(new CommandRemotehelp());
        registerCommand(new CommandRename());
        registerCommand(new CommandRMD());
        registerCommand(new CommandRunLocal());
        registerCommand(new CommandStatus());
        registerCommand(new CommandTrace());
        registerCommand(new CommandType());
        registerCommand(new CommandUser());
        registerCommand(new CommandVerbose());
    }

    /**
     * Every alias becomes a key for the same instance; a later command with an alias already in
     * use replaces the earlier entry.
     */
    private static void registerCommand(Command cmd)
    {
        if(cmd != null && s_oValidCmds != null)
        {
            String s[] = cmd.getAlias();
            for(int i = 0; i < s.length; i++)
                s_oValidCmds.put(s[i], cmd);

        }
    }

    private static void prepare(String args[])
    {
        try
        {
            // The arguments go to the "open" command's execute directly, not to exec, so the
            // prepare and cleanup steps in Command.exec are not run. A failure is printed and the
            // shell still starts.
            if(args != null && args.length >= 1)
            {
                Command cmd = (Command)s_oValidCmds.get("open");
                if(cmd != null)
                    cmd.execute(args);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns the typed line without its line end. The process exits with status 1 if reading
     * throws and with status 2 at end of input, so callers never get null.
     */
    static String readPrompt(String sPrompt)
    {
        String sLine = null;
        try
        {
            System.out.print(sPrompt);
            sLine = s_oCmdReader.readLine();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            System.exit(1);
        }
        if(sLine == null)
        {
            System.err.println("Unexpected console read failed.");
            System.exit(2);
        }
        return sLine;
    }

    private static String readCommand()
    {
        return readPrompt("ftp>");
    }

    /**
     * There is no exit from this loop here, and empty lines are skipped.
     */
    private static void execute()
    {
        do
        {
            String sLine = readCommand();
            if(sLine.length() > 0)
            {
                // Turns "!ls" into "! ls" so that "!" becomes its own token and is looked up as
                // the command key.
                if(sLine.startsWith("!"))
                    sLine = "! " + sLine.substring(1);
                execCommand(sLine);
            }
        } while(true);
    }

    private static void execCommand(String cmd)
    {
        StringTokenizer st = new StringTokenizer(cmd);
        int iTokenCount = st.countTokens();
        // a line of only whitespace carries no command
        if(iTokenCount == 0)
            return;
        String args[] = null;
        // Only the key is lowercased; arguments keep their case. Example: "GET Readme.txt" looks
        // up "get" with args {"Readme.txt"}.
        String sKey = st.nextToken().toLowerCase();
        // With no arguments, args stays null, which every command's execute must accept.
        if(iTokenCount > 1)
        {
            args = new String[iTokenCount - 1];
            int i = 0;
            while(st.hasMoreTokens())
            {
                args[i] = st.nextToken();
                i++;
            }
        }
        Command oCommand = (Command)s_oValidCmds.get(sKey);
        if(oCommand != null)
            oCommand.exec(args);
        else
            System.out.println("Invalid command.");
    }

    /**
     * Only static members are used, so no instances are made.
     */
    private Cftp()
    {
    }
}

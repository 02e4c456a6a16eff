package com.calbedor.net.smtp;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * Interactive smtp command console.
 */
public class Csmtp
{
	static BufferedReader s_oCmdReader;
	//smtp client.
	static SmtpClientPI s_oClient;
	// Registered commands by name and alias.
	static HashMap s_oValidCmds;

	static File s_oLocalDir;

	static boolean s_zOutReplys;

	static boolean s_zPromptFlg;

	/**
	 * Order matters: init builds the client and command table that prepare and execute rely on.
	 */
	public static void main(String[] args)
	{
		init();
		prepare(args);
		execute();
	}

	private static void init()
	{
		s_zOutReplys            = true;
		s_zPromptFlg          = true;
		s_oLocalDir          = new File(System.getProperty("user.dir"));
		s_oClient               = new SmtpClientPI();
		// The client needs its encoding, reply list and buffer before it connects.
		s_oClient.setEncoding("GBK");
		s_oClient.setReplyList(new ArrayList());
		s_oClient.setBuffer(new StringBuffer(256));
		s_oCmdReader         = new BufferedReader(new InputStreamReader(System.in));
		s_oValidCmds          = new HashMap();

		// Only ehlo and auth are registered, so any other name prints Invalid command.
		registerCommand(new EhloCommand());
		registerCommand(new AuthLoginCommand());
	}

 /**
	* Registers a command under each of its aliases.
	* @param cmd Command
 */
private static void registerCommand(Command cmd)
{
	//check
	if ( ((cmd == null) || (s_oValidCmds == null)))
			return;

	String[] s = cmd.getAlias();
	// Aliases are the keys; a later command with the same alias replaces the earlier one.
	for (int i = 0; i < s.length; i++)
			s_oValidCmds.put(s[i], cmd);
}

	// Connects to host [port] (25 by default) and runs ehlo directly when arguments are given on
	// the command line.
	private static void prepare(String[] cmds)
	{
		try
		{
			if (cmds != null)
			{
				if (cmds.length >= 1)
				{
					// Calls execute directly, so the connection check and 421 cleanup in exec are
					// skipped.
					Command oCommand = (Command) s_oValidCmds.get("ehlo");
					// A greeting other than 2xx has already closed the connection, so ehlo is not run.
					if (s_oClient.connect(cmds[0], cmds.length > 1 ? Integer.parseInt(cmds[1]) : 25, null)
							&& oCommand != null)
					{
						oCommand.outSmtpReply();
						oCommand.execute(cmds);
					}
				}

			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Prints the prompt and reads one line from the console.
	 * @param sPrompt prompt text
	 * @return the line typed by the user
	 */
	static String readPrompt(String sPrompt)
	{
		String sLine = null;

		// Exits with status 1 when reading throws and 2 at end of input, so callers never get
		// null.
		try
		{
			System.out.print(sPrompt);
			sLine = s_oCmdReader.readLine();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			System.exit(1);
		}

		//check
		if (sLine == null)
		{
			System.err.println("Unexpected console read failed.");
			System.exit(2);
		}

		return sLine;
	}

	private static String readCommand()
	{
		return readPrompt("smtp>");
	}

	private static void execute()
	{
		// Runs until readPrompt exits the process. A leading ! becomes its own token, e.g. "!ls"
		// turns into "! ls".
		while (true)
		{
			//read
			String sLine = readCommand();

			//check
			if (sLine.trim().length() <= 0) continue;

			//exec shell
			if (sLine.startsWith("!")) sLine = "! " + sLine.substring(1);

			//exec command
			execCommand(sLine);
		}
	}

	private static void execCommand(String sCommand)
	{
		// First token is the command name, the rest are its arguments.
		StringTokenizer st = new StringTokenizer(sCommand);
		int iTokenCount = st.countTokens();
		// Stays null when only a name is typed, so execute methods must accept null.
		String[] cmds = null;
		// Cannot run out of tokens, since execute skips blank lines. Names match in lower case;
		// arguments keep their case.
		String sKey = st.nextToken().toLowerCase();
		if(iTokenCount > 1)
		{
			cmds = new String[iTokenCount -1];
			int i = 0;
			while(st.hasMoreTokens())
			{
				cmds[i] = st.nextToken();
				i++;
			}
		}

		Command oCommand = (Command)s_oValidCmds.get(sKey);
		if (oCommand != null)
			oCommand.exec(cmds);
		else
			System.out.println("Invalid command." );
	}
}

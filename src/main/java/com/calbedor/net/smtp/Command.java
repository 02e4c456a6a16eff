package com.calbedor.net.smtp;

/**
 * Base for console commands; a subclass sets its name and support flag in its constructor and
 * overrides execute.
 */
abstract class Command
{
	String m_sName = null;

	String[] m_sAlias = null;
	String m_sUsage;
	// Command help info
	String m_sHelpInfo;
	boolean m_zSupported = false;

	//smtp client.
	protected static SmtpClientPI client = Csmtp.s_oClient;

	public Command()
	{

	}

	public String getName()
	{
		return m_sName;
	}

	void setName(String sName)
	{
		setName(sName, null);
	}

	// Without aliases the command is registered under its own name.
	void setName(String sName, String[] names)
	{
		m_sName = sName;
		if(names != null && names.length > 0)
			m_sAlias = names;
		else
		{
			m_sAlias = new String[1];
			m_sAlias[0] = m_sName;
		}
	}

	public String[] getAlias()
	{
		return m_sAlias;
	}

	public boolean getSupported()
	{
		return m_zSupported;
	}



	public void setSupported(boolean zSupported)
	{
		m_zSupported = zSupported;
	}



	public String getHelpInfo()
	{
		// Never returns null; missing help becomes an empty string.
		if (m_sHelpInfo == null)
			return "";
		else
			return m_sHelpInfo;
	}

	void setHelpInfo(String sHelp)
	{
		m_sHelpInfo = sHelp;
	}



	public String getUsage()
	{
		return m_sUsage;
	}

	void setUsage(String sUsage)
	{
		m_sUsage = sUsage;
	}

	public void outUsage()
	{
		System.out.println(getUsage());
	}

	public void outSmtpReply()
	{
		if (Csmtp.s_zOutReplys)
		{
			System.out.print(Csmtp.s_oClient.getReplyString());
		}
	}

	Command getCommandByName(String sCommand)
	{
		return (Command)Csmtp.s_oValidCmds.get(sCommand);
	}



	// Runs prepare, execute and cleanup in turn; exceptions are printed.
	public void exec(String[] cmds)
	{
		try
		{
			// A refused prepare skips both execute and cleanup.
			if (!prepare())
				return;

			execute(cmds);

			// Not reached when execute throws, so the 421 check is skipped then.
			cleanup();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Checks that the client is connected before the command runs.
	 * @return boolean true if the command may be executed.
	 */
	public boolean prepare()
	{
		if (!Csmtp.s_oClient.isConnected())
		{
			System.out.println("Not connected.");
			return false;
		}
		return true;
	}

	/**
	 * Executes the command; subclasses override this.
	 * @param cmds command arguments
	 */
	public void execute( String[] cmds)   throws Exception
	{
		System.out.println(getName() + " : Unimplemented command.");
	}

	/**
	 * Closes the client when the server reports 421 (service not available).
	 */
	public void cleanup()
	{
		if (Csmtp.s_oClient.getReplyCode() == 421)
			Csmtp.s_oClient.close();
	}


}

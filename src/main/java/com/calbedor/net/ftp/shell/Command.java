/*
 * Base class for shell commands. Cftp calls exec, which runs prepare, then execute, then cleanup.
 * The default prepare refuses to run unless the shared client is connected, and execute prints an
 * unimplemented notice unless overridden. cleanup closes the client when the last reply code is
 * 421. Subclasses set their name, aliases, usage and help text in their constructors and reach
 * shared state through Cftp's static fields.
 */
package com.calbedor.net.ftp.shell;

import com.calbedor.net.ftp.protocol.FtpClientPI;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

abstract class Command
{

    public Command()
    {
        m_sName = null;
        m_sAlias = null;
        m_zSupported = false;
    }

    public String getName()
    {
        return m_sName;
    }

    void setName(String name)
    {
        setName(name, null);
    }

    /**
     * A given alias array replaces the name as the set of registered keys, so the array must
     * include the name for the name to be typed; with no array, the name is the only key.
     */
    void setName(String name, String alias[])
    {
        m_sName = name;
        if(alias != null && alias.length > 0)
            m_sAlias = alias;
        else
            m_sAlias = (new String[] {
                m_sName
            });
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

    /**
     * Returns "" rather than null when no help text was set.
     */
    public String getHelpInfo()
    {
        if(m_sHelpInfo == null)
            return "";
        else
            return m_sHelpInfo;
    }

    void setHelpInfo(String info)
    {
        m_sHelpInfo = info;
    }

    public String getUsage()
    {
        return m_sUsage;
    }

    void setUsage(String info)
    {
        m_sUsage = info;
    }

    public void outUsage()
    {
        System.out.println(getUsage());
    }

    public FtpClientPI getFtpClient()
    {
        return Cftp.s_oFtpClient;
    }

    public void outFtpReply()
    {
        if(Cftp.s_zOutReplys)
            System.out.print(Cftp.s_oFtpClient.getReplyString());
    }

    Command getCommandByName(String name)
    {
        return (Command)Cftp.s_oValidCmds.get(name);
    }

    /**
     * If execute throws, cleanup is skipped and the stack trace is printed; the shell loop carries
     * on either way.
     */
    public void exec(String args[])
    {
        try
        {
            if(prepare())
            {
                execute(args);
                cleanup();
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public boolean prepare()
    {
        if(Cftp.s_oFtpClient.isConnected())
            return true;
        System.out.println("Not connected.");
        return false;
    }

    public void execute(String args[])
        throws Exception
    {
        System.out.println(getName() + " : Unimplemented command.");
    }

    /**
     * In FTP, reply 421 means the server is closing the control connection, so the client is
     * closed to match.
     */
    public void cleanup()
    {
        if(getFtpClient().getReplyCode() == 421)
            getFtpClient().close();
    }

    /**
     * Reads the name-list stream line by line in the control encoding, one entry per line, and
     * then closes it; a null stream gives an empty list. The transfer's final reply is left for
     * the caller, and mget and mdelete read it afterwards.
     */
    public ArrayList listNames(String path)
        throws IOException
    {
        ArrayList list = new ArrayList();
        InputStream is = getFtpClient().listNames(path);
        if(is != null)
        {
            String line = null;
            String enco = getFtpClient().getCtrlEncoding();
            InputStreamReader isr = new InputStreamReader(is, enco);
            BufferedReader br = new BufferedReader(isr);
            try
            {
                while((line = br.readLine()) != null)
                    list.add(line);
            }
            finally
            {
                br.close();
            }
        }
        return list;
    }

    String m_sName;
    String m_sAlias[];
    String m_sUsage;
    String m_sHelpInfo;
    /**
     * Decides whether help lists the command without the "*" flag.
     */
    boolean m_zSupported;
}

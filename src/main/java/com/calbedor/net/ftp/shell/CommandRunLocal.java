/*
 * Runs a local shell command under the names "runlocal" and "!", copying its output to the
 * console. Only a Windows shell is configured; on other systems the shell name stays null and
 * prepare refuses the command. The arguments follow the shell name and its close switch, so
 * {"dir", "/w"} runs as {"cmd.exe", "/C", "dir", "/w"}. Standard output is copied on the calling
 * thread while a second thread copies error output.
 */
package com.calbedor.net.ftp.shell;

import java.io.InputStream;

class CommandRunLocal extends Command
{
    private String m_sShellName = null;
    private String m_sCloseArgs = null;

    public CommandRunLocal()
    {
        setName("runlocal", new String[] { "!" });
        setSupported(true);

        // The test is case-insensitive and matches any os.name that contains "window", such as
        // names starting with "Windows".
        if (System.getProperty("os.name").toLowerCase().indexOf("window") >= 0)
        {
            m_sShellName = "cmd.exe";
            m_sCloseArgs = "/C";
        }
    }

    public boolean prepare()
    {
        if (m_sShellName == null)
        {
            System.out.println("OS '" + System.getProperty("os.name")
                + "' not supported.");
            return false;
        }
        return true;
    }

    public void execute(final String args[])
        throws Exception
    {
        // With no arguments, no process is started.
        if (args == null || args.length <= 0)
            return;

        int iIndex = 0;
        String[] newArgs = null;
        // The array holds the shell name, then the close switch when one is set, then every
        // argument; without a switch it is one slot shorter.
        if (m_sCloseArgs != null)
            newArgs = new String[args.length + 2];
        else
            newArgs = new String[args.length + 1];

        newArgs[iIndex++] = m_sShellName;
        if (m_sCloseArgs != null)
            newArgs[iIndex++] = m_sCloseArgs;

        for (int i = 0; i < args.length; i++)
            newArgs[iIndex++] = args[i];

        Process proc = Runtime.getRuntime().exec(newArgs);
        InputStream outStream = proc.getInputStream();
        final InputStream errStream = proc.getErrorStream();
        // Copies the process's error output while the main thread copies its standard output
        Thread t = new Thread()
        {
            public void run()
            {
                try
                {
                    int c = 0;
                    while ((c = errStream.read()) != -1)
                        System.err.write(c);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        };

        // Both streams are drained at the same time, so the child cannot stall because one pipe's
        // buffer fills while the other is being read to its end.
        t.start();
        int c = 0;
        while ((c = outStream.read()) != -1)
            System.out.write(c);

        // join waits until all error output is copied before returning; the process exit code is
        // not checked.
        t.join();
    }
}

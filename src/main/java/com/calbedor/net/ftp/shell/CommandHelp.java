/*
 * Lists all command keys, or shows one command's help text. The list is built once from the alias
 * map and cached. The cache stays valid because every command is registered in Cftp.init before
 * any command runs.
 */
package com.calbedor.net.ftp.shell;

import java.util.Arrays;
import java.util.Iterator;

class CommandHelp extends CommandLocal
{

    public CommandHelp()
    {
        m_sCmdArrays = null;
        setName("help", new String[] {
            "?", "help"
        });
        setSupported(true);
    }

    /**
     * Each key gets "*" when its command is unsupported, and a tab when it is shorter than 8
     * characters so the columns line up. The array is then sorted with these suffixes included.
     */
    private String[] getCmdArrays()
    {
        if(m_sCmdArrays == null)
        {
            String cmds[] = new String[Cftp.s_oValidCmds.size()];
            Iterator itr = Cftp.s_oValidCmds.keySet().iterator();
            String name;
            for(int i = 0; itr.hasNext(); i++)
            {
                name = (String)itr.next();
                if(!getCommandByName(name).getSupported())
                    name = name + "*";
                if(name.length() < 8)
                    name = name + "\t";
                cmds[i] = name;
            }

            Arrays.sort(cmds);
            m_sCmdArrays = cmds;
        }
        return m_sCmdArrays;
    }

    public void execute(String args[])
        throws Exception
    {
        if(args == null || args.length == 0)
        {
            String cmds[] = getCmdArrays();
            System.out.println("Commands may be abbreviated.  Commands are:");
            System.out.println();
            // A line ends after every fifth entry (i = 4, 9, 14, ...); every other entry is
            // followed by a tab.
            for(int i = 0; i < cmds.length; i++)
                if(i > 0 && i % 5 == 4)
                    System.out.println(cmds[i]);
                else
                {
                    System.out.print(cmds[i]);
                    System.out.print('\t');
                }

            System.out.println();
            System.out.println("With * means unimplemented");
        } else
        {
            // The argument is looked up exactly as typed, not lowercased the way the shell
            // lowercases command keys.
            Command cmd = getCommandByName(args[0]);
            if(cmd == null)
            {
                System.out.print("Invalid help command ");
                System.out.print(args[0]);
                System.out.println('.');
            } else
            {
                System.out.print(args[0]);
                System.out.print('\t');
                if(args[0].length() < 8)
                    System.out.print('\t');
                System.out.println(cmd.getHelpInfo());
            }
        }
    }

    private String m_sCmdArrays[];
}

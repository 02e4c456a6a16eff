/*
 * Flips the shared Cftp.s_zPromptFlg and reports its new state; mput reads this flag to decide
 * whether to ask before each file.
 */
package com.calbedor.net.ftp.shell;

class CommandPrompt extends CommandLocal
{
    public CommandPrompt()
    {
        setName("prompt");
        setSupported(true);
    }

    public void execute(String args[])
        throws Exception
    {
        Cftp.s_zPromptFlg = !Cftp.s_zPromptFlg;
        if (Cftp.s_zPromptFlg)
            System.out.println("Interactive mode On .");
        else
            System.out.println("Interactive mode Off .");
    }
}

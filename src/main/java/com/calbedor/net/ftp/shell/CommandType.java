/*
 * Selects the transfer type by running the "ascii" or "binary" command, with "image" treated as
 * binary. Matching is exact and case-sensitive, so "ASCII" is reported as an unknown type. An
 * empty or missing type prints usage.
 */
package com.calbedor.net.ftp.shell;

class CommandType extends Command
{
    public CommandType()
    {
        setName("type");
        setUsage("Usage: type <ascii | binary | image>");
        setSupported(true);
    }

    public void execute(String args[])
        throws Exception
    {
        String type = null;
        if (args == null || args.length == 0)
            type = Cftp.readPrompt("Type:");
        else
            type = args[0];

        if (type == null || type.length() <= 0)
        {
            outUsage();
            return;
        }

        if ("ascii".equals(type))
        {
            Command ascii = getCommandByName("ascii");
            ascii.execute(null);
        }
        else if ("binary".equals(type) || "image".equals(type))
        {
            Command binary = getCommandByName("binary");
            binary.execute(null);
        }
        else
        {
            System.out.println(type + ": unknown type.");
        }
    }
}

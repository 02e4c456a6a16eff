/*
 * Uploads every file in the shell's local directory whose name matches a wildcard pattern, one
 * file at a time, through the command found under the name "put". The pattern comes from the first
 * argument or, if there is none, from a prompt. It is converted to a regular expression and tested
 * against each file's bare name. When Cftp.s_zPromptFlg is set, each file is confirmed before it
 * is uploaded.
 */
package com.calbedor.net.ftp.shell;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

class CommandMput extends Command
{
    public CommandMput()
    {
        setName("mput");
        setUsage("mput Local_files.");
        setSupported(true);
    }

    public void execute(final String args[])
        throws Exception
    {
        String namePattern = null;
        if (args == null || args.length == 0)
            namePattern = Cftp.readPrompt("Local files:");
        else
            namePattern = args[0];

        if (namePattern == null || namePattern.length() <= 0)
        {
            outUsage();
            return;
        }

        // matches() must cover the whole name, so "*.txt" becomes ".*\.txt", which accepts "a.txt"
        // but rejects "a.txt.bak".
        final Pattern pattern = Pattern.compile(escapeStar2Regex(namePattern));
        FileFilter filter = new FileFilter()
        {
            public boolean accept(File pathname)
            {
                return pattern.matcher(pathname.getName()).matches();
            }
        };

        // listFiles gives null when the directory cannot be listed; a null result and an empty
        // result both end the command without a message.
        File[] files = Cftp.s_oLocalDir.listFiles(filter);
        if (files == null || files.length <= 0)
            return;

        // One array is reused for every file: put gets the absolute local path and the bare name
        // as the remote name.
        String[] putArgs = new String[2];
        Command cmd = getCommandByName("put");
        for (int i = 0; i < files.length; i++)
        {
            putArgs[0] = files[i].getAbsolutePath();
            putArgs[1] = files[i].getName();
            if (Cftp.s_zPromptFlg)
            {
                String sYesNo = Cftp.readPrompt("mput " + putArgs[1] + "? ");
                // Only "n", in any case, skips the file; any other answer, including an empty one,
                // uploads it.
                if ("n".equalsIgnoreCase(sYesNo))
                    continue;
            }

            cmd.exec(putArgs);
        }
    }

    // Turns a wildcard pattern ('*') into a regular expression; every other character that is not
    // a letter or digit is escaped, so it matches only itself
    private String escapeStar2Regex(String src)
    {
        StringBuffer sb = new StringBuffer(src.length() * 2);
        for (int i = 0, length = src.length(); i < length; i++)
        {
            char c = src.charAt(i);
            switch (c)
            {
                case '*':
                    sb.append(".*");
                    break;

                case '.':
                    sb.append("\\.");
                    break;

                // For example "a?b*" becomes "a\?b.*", because '?' is not a letter or digit.
                default:
                    if (!Character.isLetterOrDigit(c))
                        sb.append('\\');
                    sb.append(c);
                    break;
            }
        }

        return sb.toString();
    }
}

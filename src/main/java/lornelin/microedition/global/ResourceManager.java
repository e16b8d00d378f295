/*
 * Loads text and binary resources for one base name and locale from the suite's files. getManager
 * reads the whole strings file once and parses each id=text line into a table keyed by integer id,
 * so that getString only looks up that table, while getData reads the ID.bin file afresh on each
 * call. getSupportedLocales works on its own from the locale list. Each missing resource is logged
 * as a warning and then raised as an exception. The private read and lines helpers turn a resource
 * into bytes and bytes into lines for all three.
 */
package lornelin.microedition.global;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import comm.sun.j2me.log.LogChannels;
import comm.sun.j2me.log.Logging;

/**
 * Reads the suite's resources under /global/. A base name's locales are listed one a line in
 * /global/BASE/locales.txt. The resources of a locale lie in /global/BASE/LOCALE/ (for the
 * locale-free set "", in /global/BASE/): strings.txt holds its strings, one "id=text" a line in
 * UTF-8, with \n standing for a line break, and each binary resource is a file ID.bin.
 */
public final class ResourceManager
{
    private final String baseName;
    private final String locale;
    /**
     * Maps Integer ids to unescaped texts; only getManager fills it, before the manager is handed
     * out.
     */
    private final Hashtable strings = new Hashtable();

    private ResourceManager(String baseName, String locale)
    {
        this.baseName = baseName;
        this.locale = locale;
    }

    public static ResourceManager getManager(String baseName, String locale)
    {
        ResourceManager manager = new ResourceManager(baseName, locale);
        byte[] text = read(manager.path("strings.txt"));
        // An empty strings file is still accepted and gives a manager with no strings; only a
        // missing file makes the locale unsupported.
        if (text == null)
        {
            report("no resources for base name " + baseName + " in locale '" + locale + "'");
            throw new UnsupportedLocaleException(locale);
        }
        Vector lines = lines(text);
        for (int i = 0; i < lines.size(); i++)
        {
            String line = (String) lines.elementAt(i);
            int eq = line.indexOf('=');
            // Blank lines, lines without '=' and lines starting with '=' are skipped without a
            // warning.
            if (eq <= 0)
            {
                continue;
            }
            try
            {
                // Only the id is trimmed, so spaces after '=' stay in the text; a repeated id
                // keeps the text of its later line.
                manager.strings.put(Integer.valueOf(line.substring(0, eq).trim()), unescape(line.substring(eq + 1)));
            }
            catch (NumberFormatException e)
            {
                // A non-numeric id skips only its own line; the rest of the file still loads.
                report("bad resource id in " + manager.path("strings.txt") + ": " + line);
            }
        }
        return manager;
    }

    public static String[] getSupportedLocales(String baseName)
    {
        byte[] text = read("/global/" + baseName + "/locales.txt");
        if (text == null)
        {
            report("no locale list for base name " + baseName);
            throw new IllegalArgumentException("No locales for " + baseName);
        }
        Vector lines = lines(text);
        Vector locales = new Vector();
        for (int i = 0; i < lines.size(); i++)
        {
            // Entries are trimmed and blank lines dropped, so "en \r" is listed as "en".
            String line = ((String) lines.elementAt(i)).trim();
            if (line.length() > 0)
            {
                locales.addElement(line);
            }
        }
        String[] result = new String[locales.size()];
        locales.copyInto(result);
        return result;
    }

    public String getLocale()
    {
        return locale;
    }

    public String getString(int id)
    {
        // Integer compares by value, so this key finds the entries stored with Integer.valueOf.
        String s = (String) strings.get(new Integer(id));
        if (s == null)
        {
            report("no string " + id + " for base name " + baseName + " in locale '" + locale + "'");
            throw new IllegalArgumentException("No string resource " + id);
        }
        return s;
    }

    public byte[] getData(int id)
    {
        // With base name "calc" and locale "en", id 12 reads /global/calc/en/12.bin.
        byte[] data = read(path(id + ".bin"));
        if (data == null)
        {
            report("no data " + id + " for base name " + baseName + " in locale '" + locale + "'");
            throw new IllegalArgumentException("No binary resource " + id);
        }
        return data;
    }

    private String path(String name)
    {
        return "/global/" + baseName + "/" + (locale.length() > 0 ? locale + "/" : "") + name;
    }

    private static void report(String message)
    {
        Logging.report(Logging.WARNING, LogChannels.LC_JSR238, "ResourceManager: " + message);
    }

    private static byte[] read(String path)
    {
        // A null stream means the resource is absent; the callers report that with their own
        // message.
        InputStream in = ResourceManager.class.getResourceAsStream(path);
        if (in == null)
        {
            return null;
        }
        try
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[512];
            for (int n = in.read(buf); n > 0; n = in.read(buf))
            {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toByteArray();
        }
        catch (IOException e)
        {
            // The error is logged here and turned into null, so the caller also reports the
            // resource as missing.
            report("cannot read " + path + ": " + e.getMessage());
            return null;
        }
    }

    private static Vector lines(byte[] text)
    {
        Vector lines = new Vector();
        String s;
        try
        {
            s = new String(text, "UTF-8");
        }
        catch (IOException e)
        {
            // UnsupportedEncodingException is an IOException, so an unknown UTF-8 falls back to
            // the platform's default encoding.
            s = new String(text);
        }
        int start = 0;
        while (start < s.length())
        {
            int end = s.indexOf('\n', start);
            if (end < 0)
            {
                end = s.length();
            }
            String line = s.substring(start, end);
            // One trailing \r is cut so CRLF files parse like LF files; a final newline adds no
            // empty line, so "a\nb\n" gives two lines while "a\n\nb" gives three.
            lines.addElement(line.endsWith("\r") ? line.substring(0, line.length() - 1) : line);
            start = end + 1;
        }
        return lines;
    }

    private static String unescape(String text)
    {
        StringBuffer sb = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            char ch = text.charAt(i);
            // A backslash takes the next character literally except that n becomes a line break,
            // so "a\\tb" gives "atb"; a backslash at the very end is kept as it is.
            if (ch == '\\' && i + 1 < text.length())
            {
                char next = text.charAt(++i);
                sb.append(next == 'n' ? '\n' : next);
            }
            else
            {
                sb.append(ch);
            }
        }
        return sb.toString();
    }
}

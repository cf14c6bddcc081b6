/*
 * Formats chat text and sends it to one command sender, to every online player, or to the console,
 * turning '&' colour codes into the form the client renders. sendMessage puts the prefix read from
 * Configuration in front of the text, and log sends to online operators and always to the console.
 * sendCenteredMessage measures the message's pixel width with FontEnum glyph widths and pads it on
 * the left with spaces. formatTime turns a count of seconds into words.
 */
package me.jalvevia.randomtp.utils.chat;

import java.util.ArrayList;
import java.util.List;

import me.jalvevia.randomtp.Configuration;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Chat {
    /**
     * Bukkit's translateAlternateColorCodes only converts an '&' that is followed by a valid
     * colour or format code character, so any other '&' stays as literal text.
     */
    public static String format(String s) {
        return ChatColor.translateAlternateColorCodes('&', s);
    }
    public static void sendRawMessage(CommandSender sender, String message) {
        sender.sendMessage(format(message));
    }
    public static void noPermission(CommandSender sender) {
        sender.sendMessage(format("&cNo Permission"));
    }
    public static void broadcast(String message) {
        Bukkit.broadcastMessage(format(message));
    }
    public static void broadcastLine() {
        Bukkit.broadcastMessage(format("&8&l&m-----------------------------------------------------"));
    }
    public static void broadcastBlank() {
        Bukkit.broadcastMessage(" ");
    }
    public static void usage(CommandSender sender, String str) {
        sender.sendMessage(format("&cIncorrect Usage: /" + str));
    }
    public static void sendMessage(CommandSender sender, String message) {
        // The prefix is read from Configuration on every call, so a changed prefix shows on the
        // next message. A dark-gray '»' separator comes next, and the body is gray.
        sender.sendMessage(format(Configuration.getPrefix() + " &8» &7" + message));
    }
    private static void sendConsoleMessage(String message){
        Bukkit.getConsoleSender().sendMessage(format(message));
    }

    /**
     * When players is true, each online operator gets the message with an italic [LOG] tag. The
     * console line is sent whether players is true or false.
     */
    public static void log(String message, boolean players) {

        if(players) {
            for (Player p : Bukkit.getOnlinePlayers()) {
                if (p.isOp()) {
                    Chat.sendRawMessage(p, "&7&o[LOG] "+message);
                }
            }
        }
        sendConsoleMessage("[Log] " + message);
    }
    public static void line(CommandSender sender) {
        sendRawMessage(sender, "&8&l&m-----------------------------------------------------");
    }
    /**
     * This is the pixel column that the message's midpoint is aligned to: the padding width is
     * CENTER_PX minus half of the measured message width.
     */
    private static final int CENTER_PX = 154;
    public static void sendCenteredMessage(CommandSender sender, String message){
        // A null or empty message sends an empty line and skips the measuring.
        if(message == null || message.equals("")) {
            sender.sendMessage("");
            return;
        }
        message = ChatColor.translateAlternateColorCodes('&', message);

        int messagePxSize = 0;
        boolean previousCode = false;
        boolean isBold = false;

        // Colour codes are already translated at this point, so the '§' marker is the one matched
        // in most cases. The character right after a marker is treated as a code and is not
        // measured.
        for(char c : message.toCharArray()){
            if(c == '§' || c == '&'){
                previousCode = true;
                continue;
            }else if(previousCode == true){
                previousCode = false;
                if(c == 'l' || c == 'L'){
                    isBold = true;
                    continue;
                }else isBold = false;
            }else{
                FontEnum.DefaultFontInfo dFI = FontEnum.DefaultFontInfo.getDefaultFontInfo(c);
                messagePxSize += isBold ? dFI.getBoldLength() : dFI.getLength();
                // One extra pixel per character covers the gap between glyphs.
                messagePxSize++;
            }
        }

        // For example, a measured width of 100 px gives 50, so 104 px of padding is needed.
        int halvedMessageSize = messagePxSize / 2;
        int toCompensate = CENTER_PX - halvedMessageSize;
        int spaceLength = FontEnum.DefaultFontInfo.SPACE.getLength() + 1;
        int compensated = 0;
        StringBuilder sb = new StringBuilder();
        // Spaces are added until the padding reaches toCompensate, so it can go past it by up to
        // one space width. A message wider than twice CENTER_PX gives toCompensate of zero or
        // less, and then no padding is added.
        while(compensated < toCompensate){
            sb.append(" ");
            compensated += spaceLength;
        }
        sender.sendMessage(sb.toString() + message);
    }
    public static List<String> formatList(List<String> list) {
        List<String> formatted = new ArrayList<>();
        // A null list gives null. Otherwise a new list is returned with each line formatted in the
        // same order.
        if(list == null) {
            return null;
        }
        for(String line : list) {
            formatted.add(format(line));
        }
        return formatted;
    }
    public static void blankMessage(CommandSender sender){
        sender.sendMessage(" ");
    }
    /**
     * Worked example: 90061 becomes "1 day 1 hour 1 minute 1 second ", and 3605 becomes "1 hour 5
     * seconds ".
     */
    public static String formatTime(long delay) {

        String s = "";

        // In the day branch, hours, minutes and seconds are always named, even when they are zero,
        // for example "2 days 0 hours 0 minutes 0 seconds ".
        if(delay >= 86400) { //One Day
            long days = delay/86400;

            if(days >= 2) {
                s += days+ " days ";
            }else{
                s += "1 day ";
            }

            delay-=days*86400;

            if(delay >= 3600) {
                long hours = delay/3600;
                if(hours >= 2) {
                    s += hours+" hours ";
                }else {
                    s += "1 hour ";
                }
                delay -= hours*3600;

                if(delay >= 60) {
                    long minutes = delay/60;
                    if(minutes >= 2) {
                        s += minutes+" minutes ";
                    }else {
                        s += "1 minute ";
                    }
                    delay -= minutes*60;
                }else {
                    s += "0 minutes ";
                }
            }else{
                s += "0 hours ";

                if(delay >= 60) {
                    long minutes = delay/60;
                    if(minutes >= 2) {
                        s += minutes+" minutes ";
                    }else {
                        s += "1 minute ";
                    }
                    delay -= minutes*60;
                }else {
                    s += "0 minutes ";
                }
            }

            if(delay >= 1) {
                if(delay >= 2) {
                    s+= delay+" seconds ";
                }else {
                    s+= "1 second ";
                }
            }else {
                s+= "0 seconds ";
            }

        }else if(delay >= 3600) {

            // In the hour branch, minutes appear only when 60 or more seconds remain. Seconds
            // always appear.
            long hours = delay/3600;

            if(hours >= 2) {
                s+=hours+" hours ";
            }else {
                s+= "1 hour ";
            }

            delay -= hours*3600;

            if(delay >= 60) {

                long minutes = delay/60;

                if(minutes >= 2) {
                    s+= minutes+" minutes ";
                }else {
                    s+= "1 minute ";
                }

                delay -= minutes*60;

            }

            if(delay >= 1) {
                if(delay >= 2) {
                    s+=delay+" seconds ";
                }else {
                    s+="1 second ";
                }
            }else {
                s+= "0 seconds ";
            }

        }else{

            // Below one hour, a zero or negative delay falls through to "0 seconds ".
            if(delay >= 60) {

                long minutes = delay/60;

                if(minutes >= 2) {
                    s+= minutes+" minutes ";
                }else {
                    s+= "1 minute ";
                }

                delay -= minutes*60;
            }

            if(delay >= 1) {
                if(delay >= 2) {
                    s+= delay+" seconds ";
                }else {
                    s+= "1 second ";
                }
            }else {
                s+= "0 seconds ";
            }
        }
        // Each unit adds a trailing space, so the result always ends with one.
        return s;
    }
}

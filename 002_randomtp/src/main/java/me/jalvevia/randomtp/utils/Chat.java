/*
 * Static chat helpers for a Bukkit plugin. Each helper runs its text through ChatColor's '&'
 * translation before sending it to one CommandSender, to every player through a broadcast, or to
 * the console. sendMessage puts the prefix in front, read once from Configuration when the class
 * loads. sendCenteredMessage estimates a line's pixel width from FontEnum.DefaultFontInfo and pads
 * the left side with spaces. formatTime turns a count of seconds into a spelled-out duration.
 */
package me.jalvevia.randomtp.utils;

import java.util.ArrayList;
import java.util.List;

import me.jalvevia.randomtp.Configuration;
import me.jalvevia.randomtp.utils.chat.FontEnum;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Chat {

    /**
     * Target pixel position for the middle of a centered line; padding is measured against it.
     */
    private final static int CENTER_PX = 154;
    /**
     * Static final, so it is read once when the class initializes; values getPrefix returns later
     * are not picked up.
     */
    private final static String prefix = Configuration.getPrefix();

    public static String format(String m) {
        return ChatColor.translateAlternateColorCodes('&', m);
    }

    public static void sendRawMessage(CommandSender sender, String m) {
        sender.sendMessage(Chat.format(m));
    }

    public static void noPermission(CommandSender sender) {
        sender.sendMessage(Chat.format("&cNo Permission"));
    }

    public static void broadcast(String message) {
        Bukkit.broadcastMessage(Chat.format(message));
    }

    /**
     * Same bold, struck-through dark-gray dash rule that line() sends to a single sender.
     */
    public static void broadcastLine() {
        Bukkit.broadcastMessage(Chat.format("&8&l&m-----------------------------------------------------"));
    }

    public static void broadcastBlank() {
        Bukkit.broadcastMessage(" ");
    }

    public static void usage(CommandSender sender, String m) {
        sender.sendMessage(Chat.format("&cIncorrect Usage: /" + m));
    }

    public static void sendMessage(CommandSender sender, String m) {
        // Output is the prefix, a space, a dark-gray » separator, then the message in gray.
        sender.sendMessage(Chat.format(prefix + " &8\u00bb &7" + m));
    }

    private static void sendConsoleMessage(String message) {
        Bukkit.getConsoleSender().sendMessage(Chat.format(message));
    }

    /**
     * The console always gets the "[Log]" copy; online operators get an italic gray "[LOG]" copy
     * only when players is true.
     */
    public static void log(String message, boolean players) {
        if (players) {
            for (Player p : Bukkit.getOnlinePlayers()) {
                if (p.isOp()) {
                   sendRawMessage(p, "&7&o[LOG] " + message);
                }
            }
        }
        sendConsoleMessage("[Log] " + message);
    }

    public static void line(CommandSender sender) {
        sendRawMessage(sender, "&8&l&m-----------------------------------------------------");
    }

    public static void sendCenteredMessage(CommandSender sender, String message) {
        // Null or empty input sends an empty line and skips measuring.
        if (message == null || message.equals("")) {
            sender.sendMessage("");
            return;
        }
        // Translating first turns '&' codes into section signs, so the loop below sees them as
        // codes; the '&' check also catches any ampersand left untranslated.
        message = ChatColor.translateAlternateColorCodes('&', message);
        int messagePxSize = 0;
        boolean previousCode = false;
        boolean isBold = false;

        for (char c : message.toCharArray()) {
            // A section sign or ampersand marks the next character as a format code, and neither
            // character adds width.
            if (c == '\u00a7' || c == '&') {
                previousCode = true;
            } else if (previousCode) {
                previousCode = false;
                // Only l or L turns bold on; any other code, colors included, turns it off.
                if (c == 'l' || c == 'L') {
                    isBold = true;
                } else {
                    isBold = false;
                }
            } else {
                FontEnum.DefaultFontInfo dFI = FontEnum.DefaultFontInfo.getDefaultFontInfo(c);
                messagePxSize += isBold ? dFI.getBoldLength() : dFI.getLength();
                // Adds one extra pixel per character for the gap between glyphs.
                messagePxSize++;
            }
        }
        // Centering puts half the width left of CENTER_PX, e.g. a 100 px message gives 50 and
        // toCompensate 104. A message wider than 308 px makes toCompensate zero or negative, and
        // then no padding is added.
        int halvedMessageSize = messagePxSize / 2;
        int toCompensate = CENTER_PX - halvedMessageSize;
        // Each space also counts its one-pixel gap, matching the per-character increment above.
        int spaceLength = FontEnum.DefaultFontInfo.SPACE.getLength() + 1;
        int compensated = 0;
        StringBuilder sb = new StringBuilder();
        // The loop stops once compensated reaches or passes the target, so the padding can
        // overshoot by less than one space width.
        while (compensated < toCompensate) {
            sb.append(" ");
            compensated += spaceLength;
        }
        sender.sendMessage(sb.toString() + message);
    }

    public static List<String> formatList(List<String> list) {
        List<String> formatted = new ArrayList<>();
        // Null input returns null instead of an empty list.
        if (list == null) return null;
        for (String line : list) {
            formatted.add(format(line));
        }
        return formatted;
    }

    public static void blankMessage(CommandSender sender) {
        sender.sendMessage(" ");
    }

    /**
     * delay is in seconds (86400 per day, 3600 per hour). Counts of 2 or more print the number and
     * a plural word; exactly one prints the singular "1 day", "1 hour" and so on. Every branch
     * ends with a seconds part, so the result is never empty.
     */
    public static String formatTime(long delay) {
        String s = "";
        long seconds;
        // With days present, every smaller unit is printed even when zero. Example: 90061 gives 1
        // day, leaving 3661, which gives "1 day 1 hour 1 minute 1 second ".
        if (delay >= 86400) {
            long days = delay / 86400;
            if (days >= 2) {
                s += days + " days ";
            } else {
                s += "1 day ";
            }
            delay -= days * 86400;

            if (delay >= 3600) {
                long hours = delay / 3600;
                if (hours >= 2) {
                    s += hours + " hours ";
                } else {
                    s += "1 hour ";
                }
                delay -= hours * 3600;
                if (delay >= 60) {
                    long minutes = delay / 60;
                    if (minutes >= 2) {
                        s += minutes + " minutes ";
                    } else {
                        s += "1 minute ";
                    }
                    delay -= minutes * 60;

                    if (delay >= 1) {
                        seconds = delay;
                        if (seconds >= 2) {
                            s += seconds + " seconds ";
                        } else {
                            s += "1 second ";
                        }
                    } else {
                        s += "0 seconds ";
                    }

                } else {
                    s += "0 minutes ";
                    if (delay >= 1) {
                        seconds = delay;
                        if (seconds >= 2) {
                            s += seconds + " seconds ";
                        } else {
                            s += "1 second ";
                        }
                    } else {
                        s += "0 seconds ";
                    }
                }

            } else {
                // Zero hours is written out inside a day, e.g. 86461 gives "1 day 0 hours 1 minute
                // 1 second ".
                s += "0 hours ";
                if (delay >= 60) {
                    long minutes = delay / 60;
                    if (minutes >= 2) {
                        s += minutes + " minutes ";
                    } else {
                        s += "1 minute ";
                    }
                    delay -= minutes * 60;

                    if (delay >= 1) {
                        seconds = delay;
                        if (seconds >= 2) {
                            s += seconds + " seconds ";
                        } else {
                            s += "1 second ";
                        }
                    } else {
                        s += "0 seconds ";
                    }

                } else {
                    s += "0 minutes ";
                    if (delay >= 1) {
                        seconds = delay;
                        if (seconds >= 2) {
                            s += seconds + " seconds ";
                        } else {
                            s += "1 second ";
                        }
                    } else {
                        s += "0 seconds ";
                    }
                }
            }
        } else {
            // Under a day, no days or "0 hours" part is written. Example: 3725 gives 1 hour,
            // leaving 125, which gives "1 hour 2 minutes 5 seconds ".
            if (delay >= 3600) {
                long hours = delay / 3600;
                if (hours >= 2) {
                    s += hours + " hours ";
                } else {
                    s += "1 hour ";
                }
                delay -= hours * 3600;
                if (delay >= 60) {
                    long minutes = delay / 60;
                    if (minutes >= 2) {
                        s += minutes + " minutes ";
                    } else {
                        s += "1 minute ";
                    }
                    delay -= minutes * 60;

                    if (delay >= 1) {
                        seconds = delay;
                        if (seconds >= 2) {
                            s += seconds + " seconds ";
                        } else {
                            s += "1 second ";
                        }
                    } else {
                        s += "0 seconds ";
                    }

                } else {
                    // Here the minutes part is left out and only seconds follow the hours.
                    if (delay >= 1) {
                        seconds = delay;
                        if (seconds >= 2) {
                            s += seconds + " seconds ";
                        } else {
                            s += "1 second ";
                        }
                    } else {
                        s += "0 seconds ";
                    }
                }

            } else {
                // Under an hour, e.g. 59 gives "59 seconds ", and 0 or a negative delay gives "0
                // seconds ".
                if (delay >= 60) {
                    long minutes = delay / 60;
                    if (minutes >= 2) {
                        s += minutes + " minutes ";
                    } else {
                        s += "1 minute ";
                    }
                    delay -= minutes * 60;

                    if (delay >= 1) {
                        seconds = delay;
                        if (seconds >= 2) {
                            s += seconds + " seconds ";
                        } else {
                            s += "1 second ";
                        }
                    } else {
                        s += "0 seconds ";
                    }

                } else {
                    if (delay >= 1) {
                        seconds = delay;
                        if (seconds >= 2) {
                            s += seconds + " seconds ";
                        } else {
                            s += "1 second ";
                        }
                    } else {
                        s += "0 seconds ";
                    }
                }
            }
        }
        // Each part is appended with a trailing space, so the returned string ends in a space.
        return s;
    }
}

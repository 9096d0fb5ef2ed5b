package app.trim.ffmpeg.command;

import java.util.ArrayList;

/**
 * The words of one ffmpeg command, the program name first.
 */
public class CommandList extends ArrayList<String> {
}

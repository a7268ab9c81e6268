package app.security;

import java.util.ArrayList;

/**
 * An ffmpeg argument list, built one argument at a time.
 */
public class CommandList extends ArrayList<String> {
}

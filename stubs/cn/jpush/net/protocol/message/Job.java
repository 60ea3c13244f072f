package cn.jpush.net.protocol.message;

/**
 * Stand-in for the push SDK's received job (one frame from the push server): its command, header
 * and status. The SDK names it in several packages; they all point here.
 */
public class Job {
    public final int command;
    public final Header header = new Header();
    public int responseCode;
    public String description;
    public int status;

    public Job(int command) {
        this.command = command;
    }

    public int getCommand() {
        return command;
    }

    public Header getHeader() {
        return header;
    }

    @Override
    public String toString() {
        return "Job[command=" + command + ", id=" + header.id + ", status=" + status + "]";
    }

    /** The frame header: the frame id and its flags. */
    public static final class Header {
        public long id;
        public int flags;
    }
}

package size;

/**
 * Orders sizes descending, by width first and then height, e.g. 1920 X 1080 before 1280 X 720. A
 * non-Resolution argument throws ClassCastException.
 */
public class Resolution implements Comparable<Object> {
    public int width;
    public int height;

    public Resolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public int compareTo(Object arg) {
        Resolution another = (Resolution) arg;
        if (this.width > another.width) return -1;
        if (this.width < another.width) return 1;
        if (this.height > another.height) return -1;
        if (this.height < another.height) return 1;
        return 0;
    }

    @Override
    public String toString() {
        return this.width + " X " + this.height;
    }
}

/**
 * 职业;id 2..7 依次为南少林、襄阳卫、清风寨、慕容府、污衣帮、六扇门.
 */
public class Job {

    public final int id;

    public Job(int id) {
        this.id = id;
    }
}

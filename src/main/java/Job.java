/**
 * 职业;id 2..7 依 ItemUtils.typeName 中门派标签的顺序.
 */
public class Job {

    public final int id;

    public Job(int id) {
        // The tests use job 2 to accept a type 62 set piece and refuse type 75.
        this.id = id;
    }
}

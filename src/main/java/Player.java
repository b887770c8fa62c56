/**
 * 玩家:等级与职业.
 */
public class Player {

    public int level;
    public Job job;

    /**
     * Returns the same Job held in the public job field.
     */
    public Job getJob() {
        return job;
    }
}

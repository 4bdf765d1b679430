package runner;

/**
 * Runnable dispatcher: {@code new RunnableTask(case, owner)}. Case 4: RowAdapter (CalculatorListFragment, RowAdapter).
 */
public final class RunnableTask implements Runnable {
    public final int type;
    public final Object owner;

    public RunnableTask(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (this.type) {
            case 4:
                ((androidx.recyclerview.widget.RecyclerView.Adapter) this.owner).notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}

package unnamed;

/** A click in a list of typed groups: position -1 is the group's own row. */
public interface TypedItemClickListener {
    void onItemClick(int itemType, int position);
}

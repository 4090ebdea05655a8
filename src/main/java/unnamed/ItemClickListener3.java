package unnamed;

public interface ItemClickListener3 {

    void onItemClick(int position);
}

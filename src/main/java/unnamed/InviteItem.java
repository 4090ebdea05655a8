/*
 * List row carrying an invite flag; its type 3 maps to the add-new-contact holder in
 * ItemHolderFactory.
 */
package unnamed;

public class InviteItem implements ListItem {
    private boolean invite = false;

    public void setIsInvite(boolean invite) {

        this.invite = invite;
    }

    public boolean IsInvite() {
        return invite;
    }

    @Override
    public int getType() {
        return 3;
    }
}

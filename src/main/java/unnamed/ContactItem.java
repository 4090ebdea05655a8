/*
 * A contact row in a list, holding display text, an image URL, an optional ContactsBean and flags
 * for last position, new invite, checked and invite. It reports list type 2 to the holder factory
 * and also keeps a separate contactType chosen at construction.
 */
package unnamed;

import com.quavador.dca.entity.contacts.ContactsBean;

public class ContactItem implements ListItem {
    /**
     * Values for contactType that match the getType codes of HeaderItem (1), ContactItem (2) and
     * InviteItem (3) and the cases in ItemHolderFactory. They are not final, so reassigning one
     * changes it for every user.
     */
    public static int TYPE_HEADER = 1;
    public static int TYPE_CONTACT = 2;
    public static int TYPE_ADD_NEW =3;
    private int contactType;//标识item类型

    private ContactsBean contactsBean;
    private String name;
    private String relation;
    private String imageUrl;
    private boolean last;
    /**
     * All three flags start false; name, relation, image URL and contactsBean stay null until
     * their setters run.
     */
    private boolean hasNewInvite = false;
    private boolean checked=false;
    private boolean invite = false;

    /**
     * Stores only the type; every other field keeps its default until set.
     */
    public ContactItem(int type) {

        this.contactType = type;
    }

    public int getContactType() {

        return contactType;
    }

    public void setContactType(int contactType) {

        this.contactType = contactType;
    }

    public String getName() {

        return name;
    }

    public void setName(String name) {

        this.name = name;
    }

    public String getRelation() {

        return relation;
    }

    public void setRelation(String relation) {

        this.relation = relation;
    }

    public String getImageUrl() {

        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {

        this.imageUrl = imageUrl;
    }

    public boolean isLast() {

        return last;
    }

    public void setLast(boolean last) {

        this.last = last;
    }

    public boolean isHasNewInvite() {

        return hasNewInvite;
    }

    public void setHasNewInvite(boolean hasInvite) {

        this.hasNewInvite = hasInvite;
    }

    public ContactsBean getContactsBean() {

        return contactsBean;
    }

    public void setContactsBean(ContactsBean contactsBean) {
        this.contactsBean = contactsBean;
    }

    public void setIsInvite(boolean invite) {

        this.invite = invite;
    }

    public boolean IsInvite() {
        return invite;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int getType() {
        // Returns 2 whatever contactType holds, so ItemHolderFactory builds a ContactsItemHolder
        // for every ContactItem; contactType is read only through getContactType.
        return 2;
    }
}

/*
 * Holds the classified-playlist JSON once fastjson has parsed it. The outer object wraps a Data,
 * and the classic-music presenter passes the Data's category list straight to its view.
 */
package unnamed;

import com.quavador.companionapp.module.home.entity.ClassifyCategory;

import java.util.List;

/** The classified playlists handed to the classic-music list as JSON: {"data":{"category":[...]}}. */
public class CategoryResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * Stays null when the parsed JSON has no category key.
         */
        private List<ClassifyCategory> category;

        public List<ClassifyCategory> getCategory() {
            return category;
        }

        public void setCategory(List<ClassifyCategory> category) {
            this.category = category;
        }
    }
}

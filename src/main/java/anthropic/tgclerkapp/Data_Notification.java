/*
 * Holds a title and an int imageId for one notification entry, both given to the constructor.
 */
package anthropic.tgclerkapp;

public class Data_Notification {
        public String title;
        public int imageId;
        Data_Notification(String title, int imageId ) {
            this.title = title;
            this.imageId = imageId;

        }
}

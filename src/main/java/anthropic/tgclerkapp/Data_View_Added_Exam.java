/*
 * Holds one public title string, given to the package-private constructor.
 */
package anthropic.tgclerkapp;

public class Data_View_Added_Exam {
        public String title;
        Data_View_Added_Exam(String title) {
            this.title = title;

        }
}

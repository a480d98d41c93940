package anthropic.tgclerkapp;

/**
 * The batch, class and section picker of New_Multiple_Student, leading to the parent check list
 * Send_Multiple_Parent.
 */
public class New_Multiple_Parent extends New_Multiple_Student {
}

package content;

public class PrivacyStatementContent {
}

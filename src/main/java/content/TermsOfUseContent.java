package content;

public class TermsOfUseContent {
}

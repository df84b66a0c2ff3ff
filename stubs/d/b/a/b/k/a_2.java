package d.b.a.b.k;

/**
 * Stand-in: an obfuscated class of another library that no served package holds under this name.
 * NP_MainActivity creates one and never uses it, so it is empty.
 */
public class a_2 {
}

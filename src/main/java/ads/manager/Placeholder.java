/*
 * An empty package-private class that declares no members.
 */
package ads.manager;

class Placeholder {
}

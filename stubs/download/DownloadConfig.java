// Stand-in for the ad SDK's download library, which no registry serves:
// an empty plain type.
package download;

public class DownloadConfig {
}

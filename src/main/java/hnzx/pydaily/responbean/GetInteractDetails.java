package hnzx.pydaily.responbean;

/**
 * Reply of GetInteractDetails: one post.
 */
public class GetInteractDetails {
}

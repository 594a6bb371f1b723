// Stand-in for Branch (io.branch.referral.BranchError), a link-attribution (ad) service that is not rebuilt: why a
// session could not start. The stand-in's sessions always start, so none is ever made.
package io.branch.referral;

public final class BranchError {
    private final String message;

    private BranchError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

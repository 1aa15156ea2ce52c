package watch.horseraces.ssl;

import java.security.GeneralSecurityException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.LinkedList;

class CertificateChainCleaner {
	private CertificateChainCleaner() {
	}

	/**
	 * Returns a cleaned up copy of {@code certificates}. This method attempts to build a
	 * verified chain by following signatures.
	 * @param systemKeyStore System key store containing the trust roots
	 */
	public static X509Certificate[] getCleanChain(X509Certificate[] chain, SystemKeyStore systemKeyStore) throws CertificateException {
		// Start with the cert we want the info on
		LinkedList<X509Certificate> reversedChain = new LinkedList<>();
		// chain must hold at least one certificate, since an empty array fails here with an index
		// error. The first certificate is always kept, even when it is itself a trust root.
		boolean topLevelTrustAnchor = systemKeyStore.isTrustRoot(chain[0]);
		reversedChain.add(chain[0]);

		// Add certs that are signed by the next one
		int i;
		// On exit, chain[i-1] is the last certificate accepted. The walk stops at the first
		// certificate that does not sign the one before it, and everything after that point is
		// dropped.
		for (i=1; i<chain.length; i++) {
			// Make sure link between certificates are valid
			if (isValidLink(chain[i], chain[i-1])) {
				if (systemKeyStore.isTrustRoot(chain[i])) {
					// A trust root is part of the chain
					topLevelTrustAnchor = true;
				}
				// Link is ok, add certificate
				reversedChain.add(chain[i]);
			} else {
				// Chain is not consistent beyond this point
				break;
			}
		}

		// Try and extend chain using our locally stored roots...
		X509Certificate trustRootCert = systemKeyStore.getTrustRootFor(chain[i-1]);
		if (trustRootCert != null) {
			reversedChain.add(trustRootCert);
		} else if (!topLevelTrustAnchor) {
			throw new CertificateException("Didn't find a trust anchor in chain cleanup!");
		}

		return reversedChain.toArray(new X509Certificate[reversedChain.size()]);
	}

	/**
	 * True only when link's subject names trustedCAcert's issuer and link's public key verifies
	 * trustedCAcert's signature. Any verification exception counts as a broken link.
	 */
	private static boolean isValidLink(X509Certificate link, X509Certificate trustedCAcert) {
		if (!link.getSubjectX500Principal().equals(trustedCAcert.getIssuerX500Principal()))
			return false;

		try {
			trustedCAcert.verify(link.getPublicKey());
			return true;
		} catch (GeneralSecurityException e) {
			return false;
		}
	}
}

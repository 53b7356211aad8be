package quan;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import util.comp.CompMat;
import util.comp.CompVec;

class QuanTest {

	private static final double EPS = 1e-12;

	/** expected amplitudes as (real, imag) pairs */
	private static void assertAmp(QuBit qb, double... reIm) {
		CompVec v = qb.getProbAmp();
		// The pairs must cover every amplitude, not just a prefix.
		assertEquals(reIm.length / 2, v.length());
		for (int i = 0; i < v.length(); i++) {
			assertEquals(reIm[2 * i], v.getReal(i), EPS, "real " + i);
			assertEquals(reIm[2 * i + 1], v.getImag(i), EPS, "imag " + i);
		}
	}

	/** the basis state |index> */
	private static void assertBasis(QuBit qb, int index) {
		for (int i = 0; i < qb.getProbAmpLength(); i++) {
			// Only magnitudes are compared, so a basis state with any phase passes.
			assertEquals(i == index ? 1.0 : 0.0, qb.getProbAmp(i).abs(), EPS, "amplitude " + i);
		}
	}

	private static void assertIdentity(CompMat m) {
		for (int i = 0; i < m.rowNumber(); i++) {
			for (int j = 0; j < m.colNumber(); j++) {
				assertEquals(i == j ? 1.0 : 0.0, m.getReal(i, j), EPS);
				assertEquals(0.0, m.getImag(i, j), EPS);
			}
		}
	}

	private static QuBit basis(int numOfQuBit, int index) {
		return QuBit.unitQuBit(numOfQuBit, index);
	}

	@Test
	void tensorOrderAndTransProb() {
		// qubit 0 is the left factor and the most significant bit of the index
		QuBit q10 = new QuBit("std1QuBit").interactQuBit(new QuBit("std0QuBit"));
		// |1>⊗|0> is index 2 (binary 10), the third (re, im) pair.
		assertAmp(q10, 0, 0, 0, 0, 1, 0, 0, 0);
		QuBit q00 = basis(2, 0);
		assertAmp(new QuGate("X_GATE").interactQuGate(new QuGate("I_GATE")).apply(q00), 0, 0, 0, 0, 1, 0, 0, 0);
		// apply on a QuGate returns a new qubit and leaves its operand as it was.
		assertAmp(q00, 1, 0, 0, 0, 0, 0, 0, 0); // the operand stays unchanged
		// basis states give exactly 1 and 0: [v][q] = P(qubit q measures v)
		assertArrayEquals(new double[][] { { 0, 1 }, { 1, 0 } }, q10.getTransProb());
		assertArrayEquals(new double[][] { { 0, 1 }, { 1, 0 } }, q10.extract());
		// H on qubit 0 of |01>: qubit 0 half and half, qubit 1 stays 1
		double[][] p = new QuGate("H_GATE").interactQuGate(new QuGate(1)).apply(basis(2, 1)).getTransProb();
		// Row 0 is P(measures 0): qubit 0 gives 0.5, qubit 1 gives 0 because it is |1>.
		assertArrayEquals(new double[] { 0.5, 0 }, p[0], EPS);
		assertArrayEquals(new double[] { 0.5, 1 }, p[1], EPS);
		// QuBit.apply changes the qubit in place
		QuBit q = new QuBit();
		// Unlike QuGate.apply, this overwrites q.
		q.apply(new QuGate("X_GATE"));
		assertAmp(q, 0, 0, 1, 0);
	}

	@Test
	void controlledGates() {
		int[] control0 = { 0 };
		// CX: qubit 0 controls qubit 1; Bell pair from H⊗I
		QuGate cx = new QuGate("CX_GATE", 2, 1, control0);
		QuBit bell = cx.apply(new QuGate("H_GATE").interactQuGate(new QuGate("I_GATE")).apply(basis(2, 0)));
		double h = Math.sqrt(0.5);
		assertAmp(bell, h, 0, 0, 0, 0, 0, h, 0);
		assertTrue(bell.entangleDetails());
		// A product of two single qubits must not be reported as entangled.
		assertFalse(basis(1, 0).interactQuBit(new QuBit(Math.PI / 6)).entangleDetails());
		// a 1-qubit gate on the target of many qubits when all controls are 1
		QuGate ccx = new QuGate(new QuGate("X_GATE"), 4, 0, new int[] { 1, 3 });
		// With 4 qubits, qubit 0 is bit 3, so 0b0101 has controls 1 and 3 set and the target flips
		// to 0b1101.
		assertBasis(ccx.apply(basis(4, 0b0101)), 0b1101);
		assertBasis(ccx.apply(basis(4, 0b1101)), 0b0101);
		// Qubit 3 is 0 here, so the state is unchanged.
		assertBasis(ccx.apply(basis(4, 0b0100)), 0b0100);
		// Rk = diag(1, exp(i2π/2^(k+1))): k=0 Z, k=1 S, k=2 T
		QuBit e1 = new QuBit("std1QuBit");
		// The phases are e^{iπ} = -1 for k=0, e^{iπ/2} = i for k=1 and e^{iπ/4} = (h, h) for k=2.
		assertAmp(new QuGate("RK_GATE", 0).apply(e1), 0, 0, -1, 0);
		assertAmp(new QuGate("RK_GATE", 1).apply(e1), 0, 0, 0, 1);
		assertAmp(new QuGate("RK_GATE", 2).apply(e1), 0, 0, h, h);
		// C-Rk with control 1 and target 0 phases |11> only
		QuGate cs = QuGate.makeCRkQuGate(2, 0, new int[] { 1 }, 1);
		// Index 3 is |11>, the only state with the control set, and it picks up i.
		assertAmp(cs.apply(basis(2, 3)), 0, 0, 0, 0, 0, 0, 0, 1);
		assertAmp(cs.apply(basis(2, 2)), 0, 0, 0, 0, 1, 0, 0, 0);
		// innerProduct = this^H・operand: S^H = diag(1, -i)
		assertAmp(new QuGate("RK_GATE", 1).innerProduct(new QuGate(1)).apply(e1), 0, 0, 0, -1);
	}

	@Test
	void fourierMatrix() {
		double h = Math.sqrt(0.5);
		QuGate w1 = new QuGate("W_GATE", 1);
		// With one qubit, W is the Hadamard gate: |1> gives (h, -h).
		assertAmp(w1.apply(new QuBit("std1QuBit")), h, 0, -h, 0);
		QuGate w2 = new QuGate("W_GATE", 2);
		assertAmp(w2.apply(basis(2, 0)), 0.5, 0, 0.5, 0, 0.5, 0, 0.5, 0);
		// The entries are ω^{3k}/2 with ω = i: 1, -i, -1, i, which fixes the sign of the exponent.
		assertAmp(w2.apply(basis(2, 3)), 0.5, 0, 0, -0.5, -0.5, 0, 0, 0.5);
		QuGate w3 = new QuGate("W_GATE", 3);
		assertIdentity(w3.innerProduct(w3).copyGateMat());
		assertBasis(w3.conjugate().apply(w3.apply(basis(3, 5))), 5);
	}

	@Test
	void swapGate() {
		// Qubits 0 and 2 are swapped: 0b100 becomes 0b001, while 0b101 is symmetric and stays.
		QuGate swap02 = new QuGate("SWAP_GATE", 3, new int[] { 0, 2 }, new int[0]);
		assertBasis(swap02.apply(basis(3, 0b100)), 0b001);
		assertBasis(swap02.apply(basis(3, 0b101)), 0b101);
		// Control qubit 1 must be 1: 0b100 stays, 0b110 becomes 0b011.
		QuGate cSwap02 = new QuGate("SWAP_GATE", 3, new int[] { 0, 2 }, new int[] { 1 });
		assertBasis(cSwap02.apply(basis(3, 0b100)), 0b100);
		assertBasis(cSwap02.apply(basis(3, 0b110)), 0b011);
	}

	@Test
	void modularExponentiationAndDeutsch() {
		// |x>|y> -> |x>|y·a^x mod n>, identity for y >= n; 3 answer qubits, 4 eigen qubits
		QuGate pr = QuGate.makeCPRQuGate(15, 7, 3, 4);
		// 7^3 = 343, and 8 * 343 = 2744 ≡ 14 (mod 15); y = 15 is not below n, so it stays 15.
		int[][] xyOut = { { 0, 1, 1 }, { 1, 1, 7 }, { 3, 8, 8 * 343 % 15 }, { 2, 15, 15 }, { 5, 0, 0 } };
		for (int[] c : xyOut) {
			assertBasis(pr.apply(basis(7, c[0] * 16 + c[1])), c[0] * 16 + c[2]);
		}
		// deutschGate |x,y> -> |x, y⊕f(x)>, f0=0, f1=1, f2=x, f3=1-x
		for (int type = 0; type < 4; type++) {
			for (int x = 0; x < 2; x++) {
				int f = type == 0 ? 0 : type == 1 ? 1 : type == 2 ? x : 1 - x;
				assertEquals(f, QuGate.deutschFunction(type, x));
				for (int y = 0; y < 2; y++) {
					assertBasis(QuGate.deutschGate(type, basis(2, x * 2 + y)), x * 2 + (y ^ f));
				}
			}
		}
	}

	@Test
	void basisChangeAndMeasurement() {
		double h = Math.sqrt(0.5);
		QuBasis b45 = new QuBasis(Math.PI / 4);
		// coefficients B^H·q in the axes [cos θ, sin θ]' and [-sin θ, cos θ]'
		assertAmp(b45.basisChang(new QuBit()), h, 0, -h, 0);
		assertAmp(new QuBasis(QuBasis.rotate(Math.PI / 4, 0, 0)).getBasisQuBit(1), -h, 0, h, 0);
		// the 2-qubit basis b45 ⊗ e
		QuBasis b45e = b45.interactQuBasis(new QuBasis(1));
		// B^H|0> ⊗ |1> puts h at index 1 and -h at index 3.
		assertAmp(b45e.basisChang(basis(2, 1)), 0, 0, h, 0, 0, 0, -h, 0);
		// measuring in the basis of an axis always gives that axis
		for (int i = 0; i < 20; i++) {
			// Measurement is random, so the repeat checks that an axis state never lands on the
			// other axis.
			assertAmp(b45.measurement(b45.getBasisQuBit(1)), -h, 0, h, 0);
		}
		// a Bell pair in the standard basis falls on axes 0 and 3 only
		QuGate cx = new QuGate("CX_GATE", 2, 1, new int[] { 0 });
		QuBit bell = cx.apply(new QuGate("H_GATE").interactQuGate(new QuGate("I_GATE")).apply(basis(2, 0)));
		QuBasis e2 = new QuBasis(2);
		int[] count = e2.countQuBasis(bell, 400);
		assertEquals(0, count[1] + count[2]);
		assertEquals(400, count[0] + count[3]);
		// About 200 hits each are expected; the bound of 120 is loose enough for chance variation.
		assertTrue(count[0] > 120 && count[3] > 120, count[0] + " " + count[3]);
		int[] classicBit = e2.getClassicBit();
		QuBit[] selected = e2.getSelectedQuBits();
		assertEquals(400, classicBit.length);
		for (int t = 0; t < 400; t++) {
			// Each selected qubit is the basis state of its recorded bit, with amplitude exactly
			// 1.
			assertEquals(1.0, selected[t].getProbAmp(classicBit[t]).getReal());
		}
	}
}

/*
 * Checks Complex matrix helpers on a non-square 2 × 3 matrix, with products, conjugate transpose
 * and A^H times a vector worked by hand. It also covers a zero-column determinant and the quadrant
 * handling of arg.
 */
package util.comp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ComplexTest {

	private static final double EPS = 1e-12;

	/**
	 * Reports the value's toString on failure.
	 */
	private static void assertComp(double real, double imag, Complex c) {
		assertEquals(real, c.getReal(), EPS, c.toString());
		assertEquals(imag, c.getImag(), EPS, c.toString());
	}

	@Test
	void productsAndConjugateTakeNonSquareMatrices() {
		// A = [1 2 3; i 0 1], 2 x 3
		Complex[][] a = { { new Complex(1, 0), new Complex(2, 0), new Complex(3, 0) },
				{ new Complex(0, 1), new Complex(0, 0), new Complex(1, 0) } };
		Complex[] v = { new Complex(1, 0), new Complex(1, 0), new Complex(1, 0) };
		// A 2 × 3 matrix times a length-3 vector gives length 2: row 0 sums to 1 + 2 + 3 = 6, and
		// row 1 gives i + 0 + 1.
		Complex[] av = Complex.product(a, v);
		assertEquals(2, av.length);
		assertComp(6, 0, av[0]);
		assertComp(1, 1, av[1]);

		Complex[][] b = { { new Complex(1, 0), new Complex(0, 0) }, { new Complex(0, 0), new Complex(1, 0) },
				{ new Complex(1, 0), new Complex(1, 0) } };
		// For example, entry [0][0] is 1·1 + 2·0 + 3·1 = 4, and entry [1][0] is i·1 + 0 + 1·1 = 1
		// + i.
		Complex[][] ab = Complex.product(a, b);
		assertEquals(2, ab.length);
		assertEquals(2, ab[0].length);
		assertComp(4, 0, ab[0][0]);
		assertComp(5, 0, ab[0][1]);
		assertComp(1, 1, ab[1][0]);
		assertComp(1, 0, ab[1][1]);

		// The conjugate transpose is 3 × 2, and ah[0][1] is the conjugate of a[1][0], that is -i.
		Complex[][] ah = Complex.conjugate(a);
		assertEquals(3, ah.length);
		assertComp(0, -1, ah[0][1]);
		assertComp(3, 0, ah[2][0]);

		// A^H [1 1]' = [1-i, 2, 4]'
		Complex[] ahw = Complex.innerProduct(a, new Complex[] { new Complex(1, 0), new Complex(1, 0) });
		assertEquals(3, ahw.length);
		assertComp(1, -1, ahw[0]);
		assertComp(2, 0, ahw[1]);
		assertComp(4, 0, ahw[2]);
	}

	@Test
	void determinantOfMatrixWithZeroColumnIsZero() {
		Complex[][] m = { { new Complex(0, 0), new Complex(1, 0) }, { new Complex(0, 0), new Complex(2, 0) } };
		// Both rows have 0 in the first column, so the determinant is 0 × 2 - 1 × 0 = 0.
		assertComp(0, 0, Complex.determinant(m));
	}

	@Test
	void argLiesInTheQuadrantOfTheNumber() {
		assertEquals(Math.PI, new Complex(-1, 0).arg(), EPS);
		// (-1, -1) must give -3π/4, not the π/4 that y/x alone would suggest.
		assertEquals(-0.75 * Math.PI, new Complex(-1, -1).arg(), EPS);
		assertEquals(0.25 * Math.PI, new Complex(1, 1).arg(), EPS);
	}
}

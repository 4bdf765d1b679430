package com.lordevan;

/**
 * Dispatches a KWH step by action code 0 to 8; any other value runs calculateIt.
 */
public final class KwhActionTask implements Runnable {
    public final KWH calculator;

    public KwhActionTask(KWH calculator, int action) {
        this.action = action;
        this.calculator = calculator;
    }

    public final int action;
    @Override
    public void run() {
        switch(action) {
            case 0:
                KWH.B(calculator);
                break;
            case 1:
                KWH.m(calculator);
                break;
            case 2:
                KWH.j(calculator);
                break;
            case 3:
                KWH.Q(calculator);
                break;
            case 4:
                KWH.o(calculator);
                break;
            case 5:
                KWH.n(calculator);
                break;
            case 6:
                KWH.k(calculator);
                break;
            case 7:
                KWH.u(calculator);
                break;
            case 8:
                KWH.h(calculator);
                break;
            default:
                calculator.calculateIt();
                break;
        }
    }
}

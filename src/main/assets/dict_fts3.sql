-- Source of dict_fts3.db: sqlite3 dict_fts3.db < dict_fts3.sql
-- wordbook holds the words that MainActivity lists; dict is the FTS3 index that AlarmReceiver
-- reads through dict_content(docid, c0en), keyed by the same _id.
CREATE TABLE wordbook (_id INTEGER PRIMARY KEY, langFullWord TEXT, entry TEXT);
INSERT INTO wordbook VALUES
(1, 'Amplifier', 'A circuit that increases the voltage, current or power of a signal.'),
(2, 'Ampere', 'The SI unit of electric current: one coulomb of charge passing a point each second.'),
(3, 'Ammeter', 'An instrument that measures the current flowing in a circuit; it is connected in series.'),
(4, 'Capacitor', 'A component that stores energy in the electric field between two conductors separated by an insulator.'),
(5, 'Conductor', 'A material, such as copper, that lets electric current flow easily.'),
(6, 'Diode', 'A semiconductor device that lets current flow in one direction only.'),
(7, 'Inductor', 'A coil that stores energy in a magnetic field while current flows through it.'),
(8, 'Resistor', 'A component that opposes the flow of current; the voltage across it is <i>V = I R</i>.'),
(9, 'Transistor', 'A three-terminal semiconductor device that amplifies or switches signals.'),
(10, 'Oscillator', 'A circuit that produces a repeating signal, such as a sine or square wave, without an input.'),
(11, 'Transformer', 'Two coupled coils that pass AC energy between circuits by magnetic induction, changing its voltage.'),
(12, 'Voltage', 'The difference in electric potential between two points, measured in volts.'),
(13, 'Ohm', 'The SI unit of resistance: one volt drives one ampere through one ohm.'),
(14, 'Frequency', 'The number of cycles a periodic signal completes each second, measured in hertz.'),
(15, 'Rectifier', 'A circuit of diodes that converts alternating current into direct current.'),
(16, 'Thermistor', 'A resistor whose resistance changes strongly with temperature.'),
(17, 'Potentiometer', 'A resistor with a sliding contact, used as an adjustable voltage divider.'),
(18, 'Semiconductor', 'A material such as silicon whose conductivity lies between that of a conductor and an insulator.'),
(19, 'Insulator', 'A material, such as glass or rubber, that blocks the flow of electric current.'),
(20, 'Operational Amplifier', 'A high-gain differential amplifier that, with feedback, adds, subtracts, filters or compares signals.'),
(21, 'Clamper', 'A circuit that shifts the DC level of a signal without changing its shape.'),
(22, 'Multimeter', 'An instrument that measures voltage, current and resistance.'),
(23, 'Relay', 'A switch worked by an electromagnet, so that a small current controls a larger one.'),
(24, 'LED', 'Light Emitting Diode: a diode that gives out light when current flows forward through it.'),
(25, 'Integrated Circuit', 'Many transistors, resistors and capacitors made together on one small chip of semiconductor.');
CREATE VIRTUAL TABLE dict USING fts3(en);
INSERT INTO dict(docid, en) SELECT _id, langFullWord FROM wordbook;
